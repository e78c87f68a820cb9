/*
 * Exercises sign-in end to end under Robolectric, against the stub dispatch server that
 * StubServerRule starts for each test. Screens drives the login form and reads the home screen's
 * texts, the latest dialog and the app's database. StubServerRule.await runs the main looper until
 * the app's background replies have been handled. The tests cover a good sign-in, the form's own
 * message and the server's message, a double tap on Sign In, and a second launch with no sign-in,
 * where an on-my-way step taken offline must survive the restart and upload once a pass runs
 * online.
 */
package com.raldeza.dispatch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.raldeza.dispatch.utils.NetworkService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Tests also read what the stub received through stub.server, for example the count of
     * GetSnowInfo calls or route 101's OMW_Date.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void signingInOpensTheHomeScreenWithTheDriversStorms() {
        // The storm list fills in only after the app's reply is handled, so the first storm is
        // awaited and the second is then checked once.
        HomeActivity home = Screens.home("driver1", "pass1");
        StubServerRule.await(() -> Screens.texts(home.findViewById(R.id.container)).contains("Blizzard Alpha"));
        assertTrue(Screens.texts(home.findViewById(R.id.container)).contains("Early Frost"));
    }

    @Test
    public void theFormAsksForTheUserNameAndShowsTheServersMessage() {
        LoginActivity login = Screens.launch();
        // An empty user name is caught by the form itself, so its dialog is checked at once, with
        // no await.
        Screens.signIn(login, "", "pass1");
        assertEquals("Please enter your username", Screens.dialogMessage());

        // A wrong password reaches the server, so its message is awaited; and no next activity may
        // have been started.
        Screens.signIn(login, "driver1", "wrong");
        StubServerRule.await(() -> "Invalid username or password".equals(Screens.dialogMessage()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signInTappedTwiceLeavesNoProgressOnTheScreen() {
        LoginActivity login = Screens.launch();
        Screens.signIn(login, "driver1", "pass1");
        // The second tap comes before the first reply is handled, so the stub sees two GetSnowInfo
        // calls; the wait holds only once both have arrived and every dialog ever shown, progress
        // included, is no longer showing.
        login.findViewById(R.id.signIn).performClick();
        StubServerRule.await(() -> stub.server.calls("GetSnowInfo").size() == 2
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void aSignedInStartShowsEachStormOnceAndKeepsTheStepThatWaitsForUpload() {
        HomeActivity home = Screens.home("driver1", "pass1");
        RecyclerView storms = home.findViewById(R.id.stroms_recycle);
        // Screens.row lays the list out before asking for row 0, so this waits until at least one
        // storm row is bound.
        StubServerRule.await(() -> Screens.row(storms, 0) != null);
        Screens.row(storms, 0).performClick();
        StubServerRule.await(() -> home.findViewById(R.id.events_recycle) != null
                && Screens.row(home.findViewById(R.id.events_recycle), 0) != null);
        Screens.row(home.findViewById(R.id.events_recycle), 0).performClick();
        StubServerRule.await(() -> home.findViewById(R.id.on_way) != null);

        // On my way with no connection: the upload pass finds no network and sends nothing.
        ConnectivityManager net = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back later; setting null makes the app see
        // no active network.
        NetworkInfo connected = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        home.findViewById(R.id.on_way).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NetworkService.class.getName(), started.getComponent().getClassName());
        // This pass runs while offline, so the step must stay unsent.
        uploadPass();
        shadowOf(net).setActiveNetworkInfo(connected);
        // Joins the stored on-my-way date and its status flag with '|', so one value checks both;
        // the test expects '|0' before the upload and '|1' after it.
        String onMyWay = "Select driver_route_omw_date||'|'||driver_route_omw_status from driver_route_list_table where driver_route_id = 101";
        String step = Screens.value(onMyWay);

        // The second launch has no signIn call, yet Screens.next requires the launcher to start
        // HomeActivity.
        home.finish();
        HomeActivity again = Screens.next(Screens.launch(), HomeActivity.class);
        StubServerRule.await(() -> Screens.texts(again.findViewById(R.id.container)).contains("Blizzard Alpha"));
        List<String> shown = Screens.texts(again.findViewById(R.id.container));
        // The restart's pull must not duplicate the storm, neither on screen nor in the stroms
        // table.
        assertEquals(1, shown.stream().filter("Blizzard Alpha"::equals).count());
        assertEquals(1, Screens.count("select * from stroms where strom_id = 1"));
        // step is the assertion message, so a failure shows the stored value.
        assertTrue(step, step.endsWith("|0"));
        // The sync on restart must leave the pending step untouched.
        assertEquals(step, Screens.value(onMyWay));

        uploadPass();
        StubServerRule.await(() -> Screens.value(onMyWay).endsWith("|1"));
        // Dropping the two-character suffix leaves the date: for a stored 'D|1' only 'D' is
        // compared with the OMW_Date the stub recorded for route 101.
        assertEquals(step.substring(0, step.length() - 2), stub.server.route(101).get("OMW_Date").getAsString());
    }

    /** An upload pass, as the system runs NetworkService for a start that a screen makes. */
    private static void uploadPass() {
        // Flags 0 and start id 1 run one onStartCommand on a newly created instance.
        Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
    }
}
