/*
 * Robolectric tests that drive the app's background paths against a stub server: push broadcasts,
 * the scheduled refresh and location alarms, a server-ended session and the GPS-off prompt. Each
 * test opens a screen through Screens, changes the stub server's data or sends a push or alarm,
 * then polls with until. While it waits, until also runs any service the app started and keeps it
 * in running until it stops itself. fireAlarm reads the alarms the app has already scheduled with
 * AlarmManager and fails when none targets the given receiver. Results are checked in the visible
 * texts, in the local database through Screens.count and in the calls the stub server recorded.
 */
package com.raldeza.dispatch;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldeza.dispatch.backgroundservice.AlarmBackgroundService;
import com.raldeza.dispatch.backgroundservice.AlarmReciver;
import com.raldeza.dispatch.database.DriverDataBase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushes, the background refresh and location alarms, forced sign-out and the GPS-off prompt. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    /**
     * Supplies stub.server, whose data the tests edit with put, item and touch, and whose recorded
     * calls they read with lastCall and calls.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Services the app started and until created, each kept until its shadow reports it stopped
     * itself; an empty list therefore means every started service has finished.
     */
    private final List<ServiceController<?>> running = new ArrayList<>();

    @Test
    public void aCasePushPostsANotificationThatOpensTheCase() {
        HomeActivity home = Screens.home("driver1", "pass1");
        push("Case", "New message on C-3001", 3001);
        // until rather than a plain await, so that any service the push receiver starts is run
        // while waiting for the notification.
        until(() -> notifications().size() == 1);
        Notification n = notifications().get(0);
        assertEquals("New message on C-3001", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Replays the notification's saved content intent into the running screen, as a tap would;
        // the case page must then show the case's thread text.
        home.onNewIntent(shadowOf(n.contentIntent).getSavedIntent());
        StubServerRule.await(() -> home.getSupportFragmentManager().findFragmentByTag("singlecasefragment") != null);
        assertTrue(Screens.texts(home.findViewById(R.id.container)).contains("Please hurry"));
    }

    @Test
    public void aRouteAddedPushNotifiesAndBringsTheRoutesStormIntoTheList() {
        HomeActivity home = Screens.home("driver1", "pass1");
        // Storm 3, event 31 and route 301 exist only on the stub server until the push makes the
        // app ask for them.
        addStorm3();
        push("RouteAdded", "Route added", 301);
        until(() -> Screens.texts(home.findViewById(R.id.container)).contains("Ice Storm Gamma"));
        // The refresh is requested by route, using the id the push carried (301).
        assertEquals(301, stub.server.lastCall("GetEventStormsByRoutes").get("RouteId").getAsInt());
        assertEquals("Route added", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(1, Screens.count("select * from events where event_id = 31 and event_stroms_id = 3 and event_MobEventName = 'Fog run'"));
        assertEquals(1, Screens.count("select * from driver_route_list_table where driver_route_id = 301"));
    }

    @Test
    public void aStormDeletedPushRemovesTheStormWithItsEventsRoutesAndJobs() {
        HomeActivity home = Screens.home("driver1", "pass1");
        StubServerRule.await(() -> Screens.texts(home.findViewById(R.id.container)).contains("Blizzard Alpha"));
        // The push carries storm id 1 and an empty alert.
        push("StormDeletedHasEvent", "", 1);
        until(() -> !Screens.texts(home.findViewById(R.id.container)).contains("Blizzard Alpha"));
        // Storm 1 goes with its event 11, route 101 and route 101's jobs, while job 2001 must
        // remain, so only that route's jobs are removed.
        assertEquals(0, Screens.count("select * from stroms where strom_id = 1"));
        assertEquals(0, Screens.count("select * from events where event_id = 11"));
        assertEquals(0, Screens.count("select * from driver_route_list_table where driver_route_id = 101"));
        assertEquals(0, Screens.count("select * from jobs where job_route_id = 101"));
        assertEquals(1, Screens.count("select * from jobs where job_id = 2001"));
        // Unlike EventDelete below, this push posts a notification even with an empty alert.
        assertFalse(notifications().isEmpty());
    }

    @Test
    public void anEventDeletePushDeletesThatEventAndNoOther() {
        // An event whose id is the deleted event's route id (101) must stay.
        stub.server.put("Events", json("{'Id':101,'StormId':2,'EventName':'x','Status':'ST_COMPLETE','MobileDate':'2017-12-03T04:00:00','InvStatus':0}"));
        // Route 102 hangs under the decoy event 101; the decoy and event 21 must both survive
        // deleting event 11, whose route is also numbered 101.
        stub.server.put("DriversRouteList", json("{'Id':102,'UserName':'driver1','EventId':101,'Status':'ST_COMPLETE','Temp':0,'Salt':0.0,'Brine':0.0}"));
        Screens.home("driver1", "pass1");
        push("EventDelete", "", 11);
        until(() -> Screens.count("select * from events where event_id = 11") == 0);
        assertEquals(0, Screens.count("select * from driver_route_list_table where driver_route_id = 101"));
        assertEquals(0, Screens.count("select * from jobs where job_id in (1001, 1002)"));
        assertEquals(2, Screens.count("select * from events where event_id in (21, 101)"));
        assertEquals(1, Screens.count("select * from jobs where job_id = 2001"));
        // An EventDelete push posts no notification.
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void theFiveMinuteAlarmPullsWhatChangedSinceTheLastSync() {
        HomeActivity home = Screens.home("driver1", "pass1");
        // Read before any change; the alarm's request must send exactly this value as its
        // DateTime.
        String synced = syncTime();
        JsonObject storm = stub.server.item("Storms", 1);
        storm.addProperty("StormName", "Blizzard Alpha II");
        stub.server.touch(storm);
        stub.server.put("Jobs", json("{'Id':1003,'Name':'[JOB 1003] 7 Elm St','Status':'ST_NEW','Address':'7 Elm St','RouteListId':101,"
                + "'DriverName':'John Driver','IsActive':true,'PlowPercent':'0','ShovelPercent':'0','SaltPercent':'0','SWSaltPercent':'0','SaltList':[]}"));
        // A job named without a number after its prefix is stored too, and the pass goes on.
        stub.server.put("Jobs", json("{'Id':1004,'Name':'Lot 7 Elm St','Status':'ST_NEW','Address':'7 Elm St','RouteListId':101,"
                + "'DriverName':'John Driver','IsActive':true,'SaltList':[]}"));

        // Fires the alarm whose pending intent targets AlarmBackgroundService.
        fireAlarm(AlarmBackgroundService.class);
        until(() -> Screens.texts(home.findViewById(R.id.container)).contains("Blizzard Alpha II"));
        assertEquals(synced, stub.server.lastCall("GetSnowingInfoBGRefresh").get("DateTime").getAsString());
        assertEquals(1, Screens.count("select * from jobs where job_id = 1003"));
        assertEquals(1, Screens.count("select * from jobs where job_id = 1004"));
        // After the pass, the stored sync time must move past the value recorded before it.
        until(() -> !synced.equals(syncTime()));
    }

    @Test
    public void theGpsAlarmReportsTheDriversPositionAndStopsListening() {
        Screens.home("driver1", "pass1");
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Counted before the alarm, so the end can check that the listener the alarm added has
        // been removed again.
        int listening = shadowOf(lm).getRequestLocationUpdateListeners().size();
        fireAlarm(AlarmReciver.class);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(42.2);
        here.setLongitude(-72.6);
        // The fix is simulated again on every poll, since the location listener may be registered
        // only once the started service has run; polling stops when the stub has a position for
        // driver1.
        until(() -> {
            shadowOf(lm).simulateLocation(here);
            return stub.server.lastPosition("driver1") != null;
        });
        assertEquals(42.2, stub.server.lastPosition("driver1").get("Latitude").getAsDouble(), 1e-9);
        assertEquals(-72.6, stub.server.lastPosition("driver1").get("Longitude").getAsDouble(), 1e-9);
        // Waits until every started service has stopped itself before counting listeners.
        until(running::isEmpty);
        assertEquals(listening, shadowOf(lm).getRequestLocationUpdateListeners().size());
    }

    @Test
    public void anEndedSessionSignsTheDriverOut() {
        HomeActivity home = Screens.home("driver1", "pass1");
        // After this, the next background refresh must raise the expiry dialog.
        stub.server.endSessions();
        fireAlarm(AlarmBackgroundService.class);
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Your session has expired. Please login again.", Screens.dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work queued by the button so the sign-out finishes before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        // Signing out clears the stored storms and the logged-in row and cancels every scheduled
        // alarm.
        assertEquals(0, Screens.count("select * from stroms"));
        assertEquals(0, Screens.count("select * from login where login_status = 1"));
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void withGpsOffAResumeOpensTheLocationSettingsAgainUntilTurnedOn() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        LoginActivity login = Screens.launch();
        // With GPS off, the login screen asks for the location settings through
        // startActivityForResult.
        Intent asked = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, asked.getAction());

        // A cancelled return while GPS is still off must start the location settings again.
        shadowOf(login).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(login).getNextStartedActivity().getAction());
    }

    // ---------------------------------------------------------------- helpers

    /** Delivers a push as GCM does: the RECEIVE broadcast to the app's receiver. */
    private void push(String type, String alert, int id) {
        // setPackage keeps the broadcast to this app, and the id travels as a string extra.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.raldeza.dispatch")
                .setPackage(app.getPackageName())
                .putExtra("type", type).putExtra("alert", alert).putExtra("id", String.valueOf(id)));
    }

    /**
     * Sends only the first scheduled alarm whose pending intent names the given class; a cancelled
     * pending intent becomes an AssertionError.
     */
    private void fireAlarm(Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms()) {
            if (receiver.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) {
                try {
                    a.operation.send();
                } catch (PendingIntent.CanceledException e) {
                    throw new AssertionError(e);
                }
                return;
            }
        }
        throw new AssertionError("no alarm for " + receiver);
    }

    /**
     * The alarms the app has scheduled so far, as Robolectric's AlarmManager shadow records them.
     */
    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /**
     * Waits for the condition, running the services the app starts meanwhile as the system would,
     * and destroying each one that has stopped itself.
     */
    @SuppressWarnings("unchecked")
    private void until(Callable<Boolean> condition) {
        // Each poll first creates every queued service and delivers one start command (flags 0,
        // start id 1), then destroys those that stopped themselves, and only then evaluates the
        // condition.
        StubServerRule.await(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                // The class comes from the intent's component name; the cast is unchecked.
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
                running.add(Robolectric.buildService(type, i).create().startCommand(0, 1));
            }
            for (Iterator<ServiceController<?>> it = running.iterator(); it.hasNext(); ) {
                ServiceController<?> service = it.next();
                if (shadowOf((Service) service.get()).isStoppedBySelf()) {
                    service.destroy();
                    it.remove();
                }
            }
            return condition.call();
        });
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Links storm 3, event 31 and route 301 for driver1 through StormId and EventId.
     */
    private void addStorm3() {
        stub.server.put("Storms", json("{'Id':3,'StormName':'Ice Storm Gamma','Status':'ST_NEW','MobileDate':'2018-02-01T05:00:00'}"));
        stub.server.put("Events", json("{'Id':31,'StormId':3,'EventName':'02/01/2018 06:00:00 AM','MobEventName':'Fog run','Status':'ST_NEW','MobileDate':'2018-02-01T06:00:00','InvStatus':0}"));
        stub.server.put("DriversRouteList", json("{'Id':301,'UserName':'driver1','EventId':31,'Status':'ST_NEW','Temp':0,'Salt':0.0,'Brine':0.0}"));
    }

    private static JsonObject json(String text) {
        // Gson's parseString reads leniently, which lets these literals use single quotes.
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /**
     * Returns the last sync_time row in time_stmp, or null when the table is empty; the cursor is
     * closed before the database.
     */
    private String syncTime() {
        DriverDataBase db = new DriverDataBase(app);
        db.openDatabase();
        Cursor c = db.getData("select sync_time from time_stmp");
        String t = c.moveToLast() ? c.getString(0) : null;
        c.close();
        db.closeDatabase();
        return t;
    }
}
