package com.raldeza.dispatch;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import stubserver.DispatchServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub dispatch server with test-data.json on the port of base_url for each test, and
 * waits for the app's background work by running the main looper until a condition holds. Spinners
 * select as on a phone: Robolectric's own spinner selection reports a selection again from the
 * screens' listeners, which set the selection themselves, without end.
 */
public class StubServerRule extends ExternalResource {

    public DispatchServer server;

    @Override
    protected void before() throws Throwable {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        server = new DispatchServer(new InputStreamReader(
                getClass().getClassLoader().getResourceAsStream("test-data.json"), StandardCharsets.UTF_8));
        server.start(18080);
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }
}
