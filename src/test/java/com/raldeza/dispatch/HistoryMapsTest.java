/*
 * Robolectric tests cover the History tab, walking from past storms to their events, then to a
 * route's steps and jobs, then to a read-only job and its notes. They also cover the route map and
 * a job's own map, all served by the stub server. The screens are reached through real input: tab
 * clicks a child of the bottom bar, tapRow clicks list rows, pull drags a finger down the swipe
 * layout, and tap sends touches into MapWrapperLayout to hit markers and info windows. Each step
 * idles the main looper so posted fragment changes and replies are applied before the asserts.
 * layout gives the window a 480x800 size, so gestures and map projections have real coordinates.
 * leave and leaveBeforeTheAnswer hold the stub server's monitor while a tap's request is made and
 * the activity is destroyed, so the reply finds no screen.
 */
package com.raldeza.dispatch;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.raldeza.dispatch.fragments.EditJobFragment;
import com.raldeza.dispatch.fragments.EditJobHistoryFragment;
import com.raldeza.dispatch.fragments.EventHistoryFragment;
import com.raldeza.dispatch.fragments.JobsFragment;
import com.raldeza.dispatch.fragments.JobsHistoryFragment;
import com.raldeza.dispatch.fragments.MapDetialFragment;
import com.raldeza.dispatch.fragments.MapFragment;
import com.raldeza.dispatch.fragments.NoteFragment;
import com.raldeza.dispatch.widgit.MapWrapperLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: the History tab (storms, events, route and jobs, a past job) and the maps. */
@RunWith(RobolectricTestRunner.class)
public class HistoryMapsTest {

    /**
     * A fresh stub server for each test; tests edit its storms and jobs before opening the
     * screens.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Tab index 2 opens History. The storm list request carries the driver's token, and a pull
     * re-requests the list and shows the renamed storm.
     */
    @Test
    public void historyTabListsThePastStormsFromTheServerAndRefreshesOnPull() throws Exception {
        HomeActivity home = Screens.home("driver1", "pass1");
        tab(home, 2);
        StubServerRule.await(() -> shown(home).contains("Early Frost"));
        List<String> shown = shown(home);
        assertTrue(shown.contains("01/15/2018") && shown.contains("12/02/2017") && shown.contains("Blizzard Alpha"));
        // The history request is authorised with the token the server issued to driver1 at
        // sign-in.
        assertEquals(stub.server.tokenOf("driver1"), stub.server.lastCall("GetStormListHistory").get("Token").getAsString());

        stub.server.item("Storms", 2).addProperty("StormName", "Early Frost (closed)");
        // The history screen has its own swipe layout, so it is searched inside the top fragment's
        // view.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) top(home).getView().findViewById(R.id.swipeRefreshLayout);
        // The drag in pull needs a measured, laid-out view to register.
        layout(home);
        pull(swipe);
        StubServerRule.await(() -> shown(home).contains("Early Frost (closed)"));
        // Two calls: one when the tab opened and one from the pull.
        assertEquals(2, stub.server.calls("GetStormListHistory").size());
        assertFalse(swipe.isRefreshing());
    }

    /**
     * With the server stopped, the pull fails; the spinner must still stop and the earlier rows
     * stay.
     */
    @Test
    public void aHistoryPullThatFailsStopsTheSpinner() throws Exception {
        HomeActivity home = Screens.home("driver1", "pass1");
        tab(home, 2);
        StubServerRule.await(() -> shown(home).contains("Early Frost"));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) top(home).getView().findViewById(R.id.swipeRefreshLayout);
        layout(home);
        stub.server.stop();
        pull(swipe);
        StubServerRule.await(() -> !swipe.isRefreshing());
        assertTrue(shown(home).contains("Early Frost"));
    }

    /**
     * The driver leaves three times, each time while a request is still waiting: on opening the
     * tab, on tapping storm row 1, and on tapping event row 0. Between the leaves, reopen builds a
     * new HomeActivity for the still signed-in driver.
     */
    @Test
    public void historyRepliesThatArriveAfterTheDriverLeftAreDropped() {
        ActivityController<HomeActivity> home = Screens.homeController("driver1", "pass1");
        leave(home, () -> tab(home.get(), 2));

        ActivityController<HomeActivity> again = reopen();
        leave(again, () -> tapRow(top(again.get()).getView().findViewById(R.id.history_recycle), 1));

        ActivityController<HomeActivity> third = reopen();
        tapRow(top(third.get()).getView().findViewById(R.id.history_recycle), 1);
        StubServerRule.await(() -> shown(third.get()).contains("04:00:00 AM"));
        leave(third, () -> tapRow(top(third.get()).getView().findViewById(R.id.events_recycle), 0));
    }

    /**
     * The session ends before the past storm's events are requested, and the error reply comes
     * after the activity is gone.
     */
    @Test
    public void aPastStormEndedByTheServerAfterTheDriverLeftIsDropped() {
        ActivityController<HomeActivity> home = Screens.homeController("driver1", "pass1");
        tab(home.get(), 2);
        StubServerRule.await(() -> shown(home.get()).contains("Early Frost"));
        leaveBeforeTheAnswer(home, () -> tapRow(top(home.get()).getView().findViewById(R.id.history_recycle), 1));
    }

    /**
     * Same as above, one level deeper: the reply to opening a past event comes after the driver
     * left.
     */
    @Test
    public void aPastEventEndedByTheServerAfterTheDriverLeftIsDropped() {
        ActivityController<HomeActivity> home = Screens.homeController("driver1", "pass1");
        tab(home.get(), 2);
        StubServerRule.await(() -> shown(home.get()).contains("Early Frost"));
        tapRow(top(home.get()).getView().findViewById(R.id.history_recycle), 1);
        StubServerRule.await(() -> shown(home.get()).contains("04:00:00 AM"));
        leaveBeforeTheAnswer(home, () -> tapRow(top(home.get()).getView().findViewById(R.id.events_recycle), 0));
    }

    /**
     * Row 1 of the history list opens EventHistoryFragment, and the events request carries StormId
     * 2.
     */
    @Test
    public void aPastStormShowsItsEvents() {
        HomeActivity home = pastStorm();
        assertTrue(top(home) instanceof EventHistoryFragment);
        StubServerRule.await(() -> shown(home).contains("04:00:00 AM"));
        assertTrue(shown(home).contains("12/02/2017 Early Frost"));
        assertTrue(shown(home).contains("12/02/2017"));
        assertEquals(2, stub.server.lastCall("GetEventsForStormHistory").get("StormId").getAsInt());
    }

    /**
     * The past route's steps are shown as times and material text, and pay is disabled. The
     * request names both StormId 2 and EventId 21. The job row reads "[2001]  9 Pine Rd", with two
     * spaces after the number.
     */
    @Test
    public void aPastEventShowsItsRouteStepsAndJobs() {
        HomeActivity home = pastEvent();
        View screen = top(home).getView();
        StubServerRule.await(() -> shown(home).contains("[2001]  9 Pine Rd"));
        assertEquals("04:10 AM", text(screen, R.id.on_way));
        assertEquals("04:25 AM", text(screen, R.id.at_salt_pile));
        assertEquals("28°F | 12.5kg", text(screen, R.id.material_used));
        assertFalse(screen.findViewById(R.id.payment).isEnabled());
        JsonObject call = stub.server.lastCall("GetSnowingInfoHistory");
        assertEquals(2, call.get("StormId").getAsInt());
        assertEquals(21, call.get("EventId").getAsInt());
    }

    @Test
    public void aPastJobIsShownReadOnlyAndOpensItsNotes() {
        HomeActivity home = pastEvent();
        StubServerRule.await(() -> shown(home).contains("[2001]  9 Pine Rd"));
        // Opens the first past job, which is shown read-only in EditJobHistoryFragment.
        tapRow(top(home).getView().findViewById(R.id.jobs_recycle), 0);
        assertTrue(top(home) instanceof EditJobHistoryFragment);
        View job = top(home).getView();
        assertEquals("Location: 9 Pine Rd", text(job, R.id.job_location_TV));
        // Labels and times share one text, split by a newline.
        assertEquals("Time In\n04:40 AM", text(job, R.id.Time_In_TV));
        assertEquals("Time Out\n05:00 AM", text(job, R.id.Time_Out_TV));
        assertEquals("0.00", text(job, R.id.parking_inches_TV));
        assertFalse(job.findViewById(R.id.parking_salt).isEnabled());

        job.findViewById(R.id.note_BT).performClick();
        // The note button's fragment change is posted, so the looper is idled before checking.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(top(home) instanceof NoteFragment);
        View notes = top(home).getView();
        // Every editing button on the notes screen is disabled in history.
        assertFalse(notes.findViewById(R.id.addNotes).isEnabled());
        assertFalse(notes.findViewById(R.id.maps).isEnabled());
        assertFalse(notes.findViewById(R.id.timeInPlus).isEnabled());
    }

    /**
     * Three pins: job 1001 in progress (yellow), job 1002 (green), and a new job 1003 (grey). The
     * camera fits all pins with padding 100. Tapping the Elm pin's info window opens that job's
     * map screen.
     */
    @Test
    public void theRouteMapPinsEachJobByStatusAndItsInfoWindowOpensTheJobsMap() throws Exception {
        stub.server.job(1001).addProperty("Status", "ST_IN_PROGRESS");
        // deepCopy keeps job 1001's nested objects unshared, and the copy gets an empty SaltList
        // of its own.
        JsonObject extra = stub.server.job(1001).deepCopy();
        extra.addProperty("Id", 1003);
        extra.addProperty("Name", "[JOB 1003] 7 Elm St");
        extra.addProperty("Address", "7 Elm St");
        extra.addProperty("Status", "ST_NEW");
        extra.addProperty("Latitude", 42.09);
        extra.add("SaltList", new com.google.gson.JsonArray());
        stub.server.put("Jobs", extra);
        HomeActivity home = routeMap();
        GoogleMap map = map(home);
        // Markers and the camera update are added after the jobs load, so the test waits for both.
        StubServerRule.await(() -> map.getMarkers().size() == 3 && map.getCameraUpdate() != null);

        int[] pins = new int[3];
        for (Marker m : map.getMarkers()) {
            // Markers are matched by latitude: 42.1015 goes to slot 0, 42.1042 to slot 1, and any
            // other (job 1003 at 42.09) to slot 2.
            int id = m.getPosition().latitude == 42.1015 ? 0 : m.getPosition().latitude == 42.1042 ? 1 : 2;
            pins[id] = m.getIcon().getResourceId();
        }
        assertEquals(R.mipmap.map_pin_yellow, pins[0]);
        assertEquals(R.mipmap.map_pin_green, pins[1]);
        assertEquals(R.mipmap.map_pin_grey, pins[2]);
        // Southwest takes the lowest latitude, 42.09 from job 1003, and the lowest longitude,
        // -72.5898. Northeast takes 42.1042 and -72.5851.
        LatLngBounds bounds = map.getCameraUpdate().getBounds();
        assertEquals(new LatLng(42.09, -72.5898), bounds.southwest);
        assertEquals(new LatLng(42.1042, -72.5851), bounds.northeast);
        assertEquals(100, map.getCameraUpdate().getPadding());

        // Index 2 in the marker list is taken to be job 1003, the last one added.
        Marker elm = map.getMarkers().get(2);
        openJobMap(home, map, elm);
        assertEquals("7 Elm St", text(map.getInfoWindow(), R.id.marker_address));
        assertEquals("7 Elm St", text(top(home).getView(), R.id.address));

        // The older map screen stays declared; the jobs screen's map button opened MapFragment.
        home.getPackageManager().getActivityInfo(new ComponentName(home, MapsActivity.class), 0);
    }

    /**
     * The 40 Oak Ave job map has one green pin at its coordinates and zoom 11. The directions
     * button starts ACTION_VIEW with the app's location as saddr and the job address as daddr. The
     * edit button opens EditJobFragment.
     */
    @Test
    public void theJobMapShowsTheJobGivesDirectionsAndOpensTheEditScreen() {
        HomeActivity home = routeMap();
        GoogleMap routeMap = map(home);
        StubServerRule.await(() -> routeMap.getMarkers().size() == 2);
        openJobMap(home, routeMap, routeMap.getMarkers().get(1));
        View detail = top(home).getView();
        GoogleMap map = ((MapView) detail.findViewById(R.id.mapView)).getMap();
        assertEquals(1, map.getMarkers().size());
        assertEquals(new LatLng(42.1042, -72.5851), map.getMarkers().get(0).getPosition());
        assertEquals(R.mipmap.map_pin_green, map.getMarkers().get(0).getIcon().getResourceId());
        assertEquals(11f, map.getCameraUpdate().getZoom(), 0);
        // The name is shown with a leading space.
        assertEquals(" 40 Oak Ave", text(detail, R.id.name));
        assertEquals("06:40 AM", text(detail, R.id.Time_In_TV));
        assertEquals("07:10 AM", text(detail, R.id.Time_Out_TV));

        detail.findViewById(R.id.DirectionMap).performClick();
        Intent directions = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertEquals("http://maps.google.com/maps?libraries=weather?saddr=" + home.mLocationFinder.getLatitude() + ","
                + home.mLocationFinder.getLongitude() + "&daddr=40 Oak Ave", directions.getDataString());

        detail.findViewById(R.id.editScreen).performClick();
        StubServerRule.await(() -> top(home) instanceof EditJobFragment);
    }

    @Test
    public void theMapOfARouteWithoutJobsOpensWithNoPins() {
        // With both jobs removed, the route's map opens with no markers. Nothing is awaited, since
        // no marker is expected.
        stub.server.list("Jobs").remove(stub.server.job(1001));
        stub.server.list("Jobs").remove(stub.server.job(1002));
        HomeActivity home = routeMap();
        GoogleMap map = map(home);
        assertTrue(top(home) instanceof MapFragment);
        assertTrue(map.getMarkers().isEmpty());
    }

    @Test
    public void aTimeInWithoutItsDatePartLeavesTheJobMapAndTheEditScreenOpen() {
        // A TimeIn in this space-separated form leaves the job map's Time In empty but does not
        // stop the map or the edit screen from opening. Time Out still shows 07:10 AM on both.
        stub.server.job(1002).addProperty("TimeIn", "2018-01-15 06:40:00");
        HomeActivity home = routeMap();
        GoogleMap routeMap = map(home);
        StubServerRule.await(() -> routeMap.getMarkers().size() == 2);
        openJobMap(home, routeMap, routeMap.getMarkers().get(1));
        View detail = top(home).getView();
        assertEquals("", text(detail, R.id.Time_In_TV));
        assertEquals("07:10 AM", text(detail, R.id.Time_Out_TV));

        detail.findViewById(R.id.editScreen).performClick();
        StubServerRule.await(() -> top(home) instanceof EditJobFragment);
        assertEquals("Time Out\n07:10 AM", text(top(home).getView(), R.id.end_Job));
    }

    // --- navigation through the screens ---

    /** The session ends; the tap's request is answered (ErrorCode 100) once the driver has left the app. */
    private void leaveBeforeTheAnswer(ActivityController<HomeActivity> home, Runnable tap) {
        // Ending the sessions first makes the late reply the session-ended error rather than data.
        stub.server.endSessions();
        leave(home, tap);
    }

    /** The tap's request is answered once the driver has left the app. */
    private void leave(ActivityController<HomeActivity> home, Runnable tap) {
        // The tap's request and the teardown both happen while the stub server's monitor is held.
        synchronized (stub.server) {
            tap.run();
            home.pause().stop().destroy();
        }
        // Assumes the tap showed a dialog; getLatestDialog would be null otherwise and the wait
        // would throw.
        StubServerRule.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The driver, still signed in, opens the app again and its History tab. */
    private static ActivityController<HomeActivity> reopen() {
        // setup runs the create, start and resume steps on a new activity without signing in,
        // relying on the login stored by Screens.home.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        tab(home.get(), 2);
        StubServerRule.await(() -> shown(home.get()).contains("Early Frost"));
        return home;
    }

    /**
     * Signs in, opens History and taps row 1, the storm whose events are later requested with
     * StormId 2.
     */
    private HomeActivity pastStorm() {
        HomeActivity home = Screens.home("driver1", "pass1");
        tab(home, 2);
        StubServerRule.await(() -> shown(home).contains("Early Frost"));
        tapRow(top(home).getView().findViewById(R.id.history_recycle), 1);
        return home;
    }

    private HomeActivity pastEvent() {
        HomeActivity home = pastStorm();
        // Waits for the event list before tapping, since row 0 exists only after the reply.
        StubServerRule.await(() -> shown(home).contains("04:00:00 AM"));
        tapRow(top(home).getView().findViewById(R.id.events_recycle), 0);
        assertTrue(top(home) instanceof JobsHistoryFragment);
        return home;
    }

    /** Storm Blizzard Alpha, its event, the route's jobs, then the map button. */
    private HomeActivity routeMap() {
        HomeActivity home = Screens.home("driver1", "pass1");
        StubServerRule.await(() -> shown(home).contains("Blizzard Alpha"));
        tapRow(top(home).getView().findViewById(R.id.stroms_recycle), 0);
        StubServerRule.await(() -> top(home).getView() != null && top(home).getView().findViewById(R.id.events_recycle) != null
                && ((RecyclerView) top(home).getView().findViewById(R.id.events_recycle)).getAdapter() != null);
        tapRow(top(home).getView().findViewById(R.id.events_recycle), 0);
        assertTrue(top(home) instanceof JobsFragment);
        top(home).getView().findViewById(R.id.maps).performClick();
        StubServerRule.await(() -> top(home) instanceof MapFragment);
        layout(home);
        return home;
    }

    /** Taps the marker, checks its info window, then taps the window (through MapWrapperLayout). */
    private static void openJobMap(HomeActivity home, GoogleMap map, Marker marker) {
        MapWrapperLayout wrapper = (MapWrapperLayout) top(home).getView().findViewById(R.id.map_relative_layout);
        Point pin = map.getProjection().toScreenLocation(marker.getPosition());
        tap(wrapper, pin.x, pin.y - 5);
        assertTrue(marker.isInfoWindowShown());
        String address = text(map.getInfoWindow(), R.id.marker_address);
        assertEquals(" " + address, text(map.getInfoWindow(), R.id.marker_label));
        tap(wrapper, pin.x, pin.y - MapFragment.getPixelsFromDp(home, 59) - map.getInfoWindow().getHeight() / 2);
        StubServerRule.await(() -> top(home) instanceof MapDetialFragment);
    }

    private static GoogleMap map(HomeActivity home) {
        // The map lives in a child SupportMapFragment tagged "mapFragment" under the top fragment.
        SupportMapFragment f = (SupportMapFragment) top(home).getChildFragmentManager().findFragmentByTag("mapFragment");
        return ((MapView) f.getView()).getMap();
    }

    private static void tab(HomeActivity home, int index) {
        ViewGroup content = home.findViewById(android.R.id.content);
        // The content's first child is a column whose last child holds the tab buttons; index
        // picks one of them.
        ViewGroup column = (ViewGroup) content.getChildAt(0);
        ((ViewGroup) column.getChildAt(column.getChildCount() - 1)).getChildAt(index).performClick();
        // Runs the posted fragment change, so top finds the new screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The fragment shown on top of the current tab. */
    private static Fragment top(HomeActivity home) {
        // Keeps the last visible fragment in the manager's list order, or null if none is visible.
        Fragment top = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                top = f;
            }
        }
        return top;
    }

    private static List<String> shown(HomeActivity home) {
        return Screens.texts(home.findViewById(R.id.container));
    }

    private static void tapRow(RecyclerView list, int position) {
        Screens.row(list, position).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void layout(HomeActivity home) {
        View root = home.getWindow().getDecorView();
        // EXACTLY specs force a 480x800 window whatever the views ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Places the window at the origin, so touch coordinates are window coordinates.
        root.layout(0, 0, 480, 800);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A finger down and up at (x, y) of the view. */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // The same point for down and up, 50 ms apart, so it counts as a tap and not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A finger pulling the list down by 400 px. */
    private static void pull(View view) throws Exception {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // Moves from y 60 to 450 in 30 px steps, 14 moves, each timed at t plus its y in ms. From
        // the down at 50 to the up at 450, that is the 400 px pull.
        for (int y = 60; y <= 450; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 450, 0));
        // The spinner then settles by an animation, whose end calls the refresh listener; under
        // Robolectric no frame is drawn, so end it here.
        assertTrue(((SwipeRefreshLayout) view).isRefreshing());
        ViewGroup swipe = (ViewGroup) view;
        for (int i = 0; i < swipe.getChildCount(); i++) {
            // The spinner child is found by its class's simple name. Its protected
            // View.onAnimationEnd is called through reflection, which is why the method is looked
            // up on View.class.
            if (swipe.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                Method end = View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(swipe.getChildAt(i));
            }
        }
        // Runs whatever the refresh listener posted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(View screen, int id) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
