package com.raldeza.dispatch;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void signingInOpensTheHomeScreenWithTheDriversStorms() {
        HomeActivity home = Screens.home("driver1", "pass1");
        StubServerRule.await(() -> Screens.texts(home.findViewById(R.id.container)).contains("Blizzard Alpha"));
        assertTrue(Screens.texts(home.findViewById(R.id.container)).contains("Early Frost"));
    }

    @Test
    public void theFormAsksForTheUserNameAndShowsTheServersMessage() {
        LoginActivity login = Screens.launch();
        Screens.signIn(login, "", "pass1");
        assertEquals("Please enter your username", Screens.dialogMessage());

        Screens.signIn(login, "driver1", "wrong");
        StubServerRule.await(() -> "Invalid username or password".equals(Screens.dialogMessage()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aSignedInDriverStartsOnTheHomeScreen() {
        Screens.home("driver1", "pass1").finish();
        LoginActivity again = Screens.launch();
        HomeActivity home = Screens.next(again, HomeActivity.class);
        StubServerRule.await(() -> Screens.texts(home.findViewById(R.id.container)).contains("Blizzard Alpha"));
        List<String> shown = Screens.texts(home.findViewById(R.id.container));
        assertEquals(1, shown.stream().filter("Blizzard Alpha"::equals).count());
    }
}
