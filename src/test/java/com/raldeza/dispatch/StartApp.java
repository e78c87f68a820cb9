package com.raldeza.dispatch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;

import stubserver.DispatchServer;

/**
 * The app's start for stubs/run (not a test: surefire runs it only by name). It starts the stub
 * server with the data file of -Dstart.data, opens the launcher under Robolectric and saves the
 * screen as target/start-login.png; with -Dstart.user and -Dstart.password it signs in on that
 * screen and saves the home screen as target/start-home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        DispatchServer server = new DispatchServer(new FileReader(System.getProperty("start.data")));
        server.start(18080);
        try {
            LoginActivity login = Screens.launch();
            save(login, "target/start-login.png");
            String user = System.getProperty("start.user");
            if (user != null) {
                Screens.signIn(login, user, System.getProperty("start.password"));
                HomeActivity home = Screens.next(login, HomeActivity.class);
                StubServerRule.await(() -> Screens.texts(home.findViewById(R.id.container)).size() > 2);
                save(home, "target/start-home.png");
                System.out.println("Home screen shows: " + Screens.texts(home.getWindow().getDecorView()));
            }
        } finally {
            server.stop();
        }
    }

    static void save(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}
