/*
 * Robolectric tests drive the Dispatch tab of HomeActivity against the stub server that
 * StubServerRule holds. Each test signs in with Screens.home and waits with StubServerRule.await
 * until the server's data is on screen. It then edits the stub's JSON, triggers a refresh through
 * pull, and checks three things: the rows and status icons, the local SQLite values read by
 * Screens.value, and the requests the server recorded. Route steps are first stored locally with a
 * status of "0". Only upload, which runs the NetworkService the screen started, sends them, and
 * the status column then turns to "1". Tests in which the driver leaves before the reply hold the
 * stub server's monitor across the tap and the activity's teardown, so the answer arrives after
 * destruction.
 */
package com.raldeza.dispatch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDebug;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldeza.dispatch.fragments.JobsFragment;
import com.raldeza.dispatch.fragments.MaterialUsedFragment;
import com.raldeza.dispatch.fragments.SaltBagFragment;
import com.raldeza.dispatch.utils.NetworkService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Dispatch tab: storms, a storm's events, the route's jobs, the route steps and their uploads. */
@RunWith(RobolectricTestRunner.class)
public class DispatchTabTest {

    /**
     * A fresh stub server for each test; tests reshape its JSON lists (item, job, route, list,
     * put) before the sign-in or the next pull.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Storm rows 0 and 1 start with the yellow and green lights. After the storm returned by
     * item("Storms", 2) is renamed and set to ST_IN_PROGRESS, a pull must redraw row 1 with the
     * yellow light. Logout must revoke the token on the server and clear the local tables.
     */
    @Test
    public void stormsShowTheirStatusRefreshFromTheServerAndLogoutReturnsToSignIn() {
        HomeActivity home = Screens.home("driver1", "pass1");
        RecyclerView storms = home.findViewById(R.id.stroms_recycle);
        StubServerRule.await(() -> Screens.texts(storms).contains("Early Frost"));
        // icon yields the resource id the status drawable was created from, so R.mipmap ids can be
        // compared directly.
        assertEquals(R.mipmap.yellow_light, icon(Screens.row(storms, 0), R.id.image_Status));
        assertEquals(R.mipmap.green_light, icon(Screens.row(storms, 1), R.id.image_Status));

        JsonObject storm = stub.server.item("Storms", 2);
        storm.addProperty("StormName", "Early Frost II");
        storm.addProperty("Status", "ST_IN_PROGRESS");
        // Calls the refresh listener directly; see pull below.
        pull(home.findViewById(R.id.swipeRefreshLayout));
        StubServerRule.await(() -> Screens.texts(storms).contains("Early Frost II"));
        assertEquals(R.mipmap.yellow_light, icon(Screens.row(storms, 1), R.id.image_Status));

        // Read before logout, because afterwards the server's token map no longer holds it.
        String token = stub.server.tokenOf("driver1");
        home.findViewById(R.id.logout).performClick();
        // Confirms the logout prompt with its positive button.
        button(DialogInterface.BUTTON_POSITIVE);
        LoginActivity login = Screens.next(home, LoginActivity.class);
        assertFalse(stub.server.tokens().containsKey(token));
        // Logout stores login_status "0" and empties the storm table, so no storm id remains.
        assertEquals("0", Screens.value("Select login_status from login"));
        assertNull(Screens.value("Select strom_id from stroms"));
        // The form offers the user name again, never a kept password.
        assertNull(Screens.value("Select user_password from login"));
        assertEquals("driver1", ((EditText) login.findViewById(R.id.driverUserId)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.driverPassword)).getText().toString());
    }

    /**
     * Opening the first storm shows its events. A pull from the events screen sends that storm's
     * id and adds event 12 and its route 102. A later empty reply must still stop the spinner and
     * keep the two rows.
     */
    @Test
    public void aStormOpensItsEventsWhichRefreshFromTheServer() {
        HomeActivity home = Screens.home("driver1", "pass1");
        RecyclerView events = openStorm(home);
        List<String> shown = Screens.texts(home.findViewById(R.id.container));
        assertTrue(shown.toString(), shown.contains("01/15/2018 Blizzard Alpha") && shown.contains("Morning plow"));
        assertEquals(R.mipmap.yellow_light, icon(Screens.row(events, 0), R.id.status_image));

        // Event 12 belongs to storm 1 and is complete. Route 102 ties driver1 to it, so the pull
        // has both an event and its route to store.
        stub.server.put("Events", json("{Id:12,StormId:1,EventName:'01/16/2018 08:30:00 PM',Status:'ST_COMPLETE',"
                + "MobileDate:'2018-01-16T20:30:00',MobEventName:'Evening salting'}"));
        stub.server.put("DriversRouteList", json("{Id:102,UserName:'driver1',EventId:12,Status:'ST_COMPLETE',"
                + "ApprovedPay:false,Temp:0,Salt:0,Brine:0}"));
        pull(home.findViewById(R.id.swipeRefreshLayout));
        StubServerRule.await(() -> Screens.texts(events).contains("Evening salting"));
        // The events screen pulls by StormId, here the opened storm's "1".
        assertEquals("1", stub.server.lastCall("PullSnowingInfo").get("StormId").getAsString());
        // The row shows only the date "01/16/2018" taken from the EventName '01/16/2018 08:30:00
        // PM'.
        assertTrue(Screens.texts(events).toString(), Screens.texts(events).contains("01/16/2018"));
        assertEquals(R.mipmap.green_light, icon(Screens.row(events, 1), R.id.status_image));
        // The pulled route is stored locally and looked up by driver_route_event_id.
        assertEquals("102", Screens.value("Select driver_route_id from driver_route_list_table where driver_route_event_id = 12"));

        // a reply with no data ends the refresh too
        stub.server.replyEmpty("PullSnowingInfo");
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeRefreshLayout);
        pull(swipe);
        // Waiting on the spinner rather than on a row, since an empty reply changes no text.
        StubServerRule.await(() -> !swipe.isRefreshing());
        // Still the two events from before: the empty reply does not clear the list.
        assertEquals(2, events.getAdapter().getItemCount());
    }

    /**
     * All routes are removed before sign-in, so the storm list starts empty. The first route is
     * kept so it can be put back for the pull.
     */
    @Test
    public void stormsAndEventsThatAPullBringsShowOnAScreenThatHadNone() {
        JsonArray routes = stub.server.list("DriversRouteList");
        JsonObject route = routes.get(0).getAsJsonObject();
        // Removes by index until the array is empty.
        while (routes.size() > 0) {
            routes.remove(0);
        }
        HomeActivity home = Screens.home("driver1", "pass1");
        RecyclerView storms = home.findViewById(R.id.stroms_recycle);
        // The empty-list message appears when no storm is shown.
        StubServerRule.await(() -> Screens.texts(home.findViewById(R.id.container)).contains("No storms available"));

        // Restoring the route makes its storm reappear on the next pull and the empty message go
        // away.
        stub.server.put("DriversRouteList", route);
        pull(home.findViewById(R.id.swipeRefreshLayout));
        StubServerRule.await(() -> Screens.texts(storms).contains("Blizzard Alpha"));
        assertFalse(Screens.texts(home.findViewById(R.id.container)).contains("No storms available"));

        // the storm list brings no events: the storm opens empty until its own pull
        Screens.row(storms, 0).performClick();
        StubServerRule.await(() -> Screens.texts(home.findViewById(R.id.container)).contains("No events available"));
        // This pull, made from the storm's events screen, is the one that brings the event.
        pull(home.findViewById(R.id.swipeRefreshLayout));
        StubServerRule.await(() -> Screens.texts(home.findViewById(R.id.events_recycle)).contains("Morning plow"));
        assertFalse(Screens.texts(home.findViewById(R.id.container)).contains("No events available"));
    }

    /**
     * The server ends sessions, then the pull, the back press and the teardown all run under the
     * stub server's monitor. The session-ended reply therefore reaches an activity that is already
     * destroyed. The test passes when the spinner is off and nothing throws.
     */
    @Test
    public void aStormPullEndedByTheServerAfterTheDriverLeftIsDropped() {
        ActivityController<HomeActivity> home = Screens.homeController("driver1", "pass1");
        SwipeRefreshLayout swipe = home.get().findViewById(R.id.swipeRefreshLayout);
        stub.server.endSessions();
        synchronized (stub.server) { // the server answers once the driver has left
            pull(swipe);
            home.get().onBackPressed();
            home.pause().stop().destroy();
        }
        StubServerRule.await(() -> !swipe.isRefreshing());
    }

    /**
     * The logout is confirmed and the activity is destroyed before the server answers. The latest
     * dialog must then close, and the token must still be revoked on the server.
     */
    @Test
    public void aLogoutAnsweredAfterTheDriverLeftIsDropped() {
        ActivityController<HomeActivity> home = Screens.homeController("driver1", "pass1");
        String token = stub.server.tokenOf("driver1");
        home.get().findViewById(R.id.logout).performClick();
        synchronized (stub.server) { // the server answers once the driver has left
            button(DialogInterface.BUTTON_POSITIVE);
            home.pause().stop().destroy();
        }
        StubServerRule.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(stub.server.tokens().containsKey(token));
    }

    /**
     * Opening the first event lists the route's jobs. A pull from the jobs screen is keyed by the
     * event alone: EventId "11" and no StormId. The new job 1003 is stored with its RouteListId
     * 101.
     */
    @Test
    public void anEventOpensTheRoutesJobsWhichRefreshByEventId() {
        HomeActivity home = Screens.home("driver1", "pass1");
        RecyclerView jobs = openEvent(home);
        List<String> shown = Screens.texts(jobs);
        assertTrue(shown.toString(), shown.contains("12 Main St") && shown.contains("40 Oak Ave"));
        // Row 1 is 40 Oak Ave, whose seeded status gives the green light.
        assertEquals(R.mipmap.green_light, icon(Screens.row(jobs, 1), R.id.image_Status));

        JsonObject job = json("{Id:1003,Name:'[JOB 1003] 7 Elm St',Status:'ST_NEW',Address:'7 Elm St',RouteListId:101,"
                + "DriverName:'John Driver',IsActive:true,ShowPlow:true,Latitude:42.1,Longitude:-72.5}");
        stub.server.put("Jobs", job);
        pull(home.findViewById(R.id.swipeRefreshLayout));
        StubServerRule.await(() -> Screens.texts(jobs).contains("7 Elm St"));
        JsonObject sent = stub.server.lastCall("PullSnowingInfo");
        assertEquals("11", sent.get("EventId").getAsString());
        assertFalse(sent.has("StormId"));
        assertEquals("101", Screens.value("Select job_route_id from jobs where job_id = 1003"));
    }

    /**
     * Job 1002, shown in row 1 at first, is inactive, so that row is disabled. After job 1001 is
     * given to another driver and job 1003 is added, the rows shift up by one. Row 0 now holds the
     * inactive job and stays disabled, while row 1 holds job 1003 and must be enabled. This shows
     * that a row's enabled state is set again for each job bound to it.
     */
    @Test
    public void aNewJobTakingTheRowOfAnInactiveJobCanBeTapped() {
        stub.server.job(1002).addProperty("IsActive", false);
        HomeActivity home = Screens.home("driver1", "pass1");
        RecyclerView jobs = openEvent(home);
        assertFalse(Screens.row(jobs, 1).isEnabled());

        // job 1001 goes to another driver and job 1003 is added, so the rows move up
        stub.server.job(1001).addProperty("SubstitutedByDriverName", "Other Driver");
        stub.server.touch(stub.server.job(1001));
        stub.server.put("Jobs", json("{Id:1003,Name:'[JOB 1003] 7 Elm St',Status:'ST_NEW',Address:'7 Elm St',RouteListId:101,"
                + "DriverName:'John Driver',IsActive:true,ShowPlow:true,Latitude:42.1,Longitude:-72.5}"));
        pull(home.findViewById(R.id.swipeRefreshLayout));
        // Waits for both changes together, so the asserts never see a half-updated list.
        StubServerRule.await(() -> Screens.texts(jobs).contains("7 Elm St") && !Screens.texts(jobs).contains("12 Main St"));
        assertFalse(Screens.row(jobs, 0).isEnabled());
        assertTrue(Screens.row(jobs, 1).isEnabled());
    }

    /**
     * A job name without the bracketed job number is shown as "[0000] " followed by the whole
     * name. This holds for a job present at sign-in (row 2, 3 rows) and for one added by a pull
     * (row 3, 4 rows).
     */
    @Test
    public void jobsNamedWithoutANumberAreListedByTheirWholeName() {
        stub.server.put("Jobs", json("{Id:1003,Name:'Lot 7 Elm St',Status:'ST_NEW',Address:'7 Elm St',RouteListId:101,"
                + "DriverName:'John Driver',IsActive:true,ShowPlow:true,Latitude:42.1,Longitude:-72.5}"));
        HomeActivity home = Screens.home("driver1", "pass1");
        RecyclerView jobs = openEvent(home);
        // Waits on the row count, since the third row may bind after the first two.
        StubServerRule.await(() -> jobs.getAdapter().getItemCount() == 3);
        assertTrue(Screens.texts(Screens.row(jobs, 2)).contains("[0000] Lot 7 Elm St"));

        stub.server.put("Jobs", json("{Id:1004,Name:'Lot 9 Ash St',Status:'ST_NEW',Address:'9 Ash St',RouteListId:101,"
                + "DriverName:'John Driver',IsActive:true,ShowPlow:true,Latitude:42.1,Longitude:-72.5}"));
        pull(home.findViewById(R.id.swipeRefreshLayout));
        StubServerRule.await(() -> jobs.getAdapter().getItemCount() == 4);
        assertTrue(Screens.texts(Screens.row(jobs, 3)).contains("[0000] Lot 9 Ash St"));
    }

    /**
     * The first salt entry of job 1001 gets Quantity 3.0, and the device reports 42.25, -72.75.
     * Steps tapped before On My Way do nothing, and pay asks for the material numbers. On My Way
     * and At Salt Pile are each stored, then uploaded with their dates and coordinates, and then
     * marked sent.
     */
    @Test
    public void onMyWayAndAtSaltPileAreStoredUploadedAndMarkedSent() {
        stub.server.job(1001).getAsJsonArray("SaltList").get(0).getAsJsonObject().addProperty("Quantity", 3.0);
        HomeActivity home = Screens.home("driver1", "pass1");
        openEvent(home);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(42.25);
        here.setLongitude(-72.75);
        // Simulates a GPS fix, so the On My Way record carries these coordinates.
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        // The salt pile and material steps wait for on my way; pay waits for all three.
        home.findViewById(R.id.at_salt_pile).performClick();
        home.findViewById(R.id.material_used).performClick();
        StubServerRule.await(() -> true);
        // At Salt Pile, tapped before On My Way, wrote no date.
        assertNull(Screens.value("Select driver_route_sp_date from driver_route_list_table where driver_route_id = 101"));
        assertFalse(top(home) instanceof SaltBagFragment || top(home) instanceof MaterialUsedFragment);
        home.findViewById(R.id.payment).performClick();
        // Pay is refused while temperature and bulk salt are missing.
        assertEquals("You need to enter Temperature and Bulk Salt usage.", Screens.dialogMessage());
        button(DialogInterface.BUTTON_POSITIVE);

        home.findViewById(R.id.on_way).performClick();
        assertEquals("Are you On Your Way to this route?", Screens.dialogMessage());
        button(DialogInterface.BUTTON_POSITIVE);
        // After the confirmation the step is stored with a status of "0" (not yet sent) until the
        // service runs.
        assertEquals("0", Screens.value("Select driver_route_omw_status from driver_route_list_table where driver_route_id = 101"));
        upload(home);
        StubServerRule.await(() -> "1".equals(Screens.value(
                "Select driver_route_omw_status from driver_route_list_table where driver_route_id = 101")));
        JsonObject route = stub.server.route(101);
        // The date the server received is the one stored locally.
        assertEquals(Screens.value("Select driver_route_omw_date from driver_route_list_table where driver_route_id = 101"),
                route.get("OMW_Date").getAsString());
        // The latitude is read from the SaveOnMyWay request, the longitude from the stored route.
        assertEquals(42.25, stub.server.lastCall("SaveOnMyWay").get("Lat").getAsDouble(), 1e-9);
        assertEquals(-72.75, route.get("OMW_Long").getAsDouble(), 1e-9);

        // Counts open SQLite databases before the salt pile screen opens; the count afterwards
        // must not be higher.
        int openDatabases = SQLiteDebug.getDatabaseInfo().dbStats.size();
        home.findViewById(R.id.at_salt_pile).performClick();
        StubServerRule.await(() -> top(home) instanceof SaltBagFragment);
        // The collector may close a database that an earlier step dropped, never open one.
        int stillOpen = SQLiteDebug.getDatabaseInfo().dbStats.size();
        assertTrue(stillOpen + " open, " + openDatabases + " before", stillOpen <= openDatabases);
        List<String> bags = Screens.texts(top(home).getView());
        // The bag list shows the item name and its quantity 3.0 as "3".
        assertTrue(bags.toString(), bags.contains("Rock Salt bag") && bags.contains("3"));
        upload(home);
        StubServerRule.await(() -> "1".equals(Screens.value(
                "Select driver_route_sp_status from driver_route_list_table where driver_route_id = 101")));
        assertEquals(Screens.value("Select driver_route_sp_date from driver_route_list_table where driver_route_id = 101"),
                route.get("SP_Date").getAsString());
    }

    /**
     * The route already has OMW and salt pile dates, so material used and pay are open. The
     * driver's CrewType "Everest Brine Crew" leads to the BrineType "Salt Brine" sent with the
     * material.
     */
    @Test
    public void materialUsedAndApprovePayAreStoredUploadedAndMarkedSent() {
        JsonObject route = stub.server.route(101);
        route.addProperty("OMW_Date", "2018-01-15T06:05:00.000");
        route.addProperty("SP_Date", "2018-01-15T06:20:00.000");
        stub.server.list("Drivers").get(0).getAsJsonObject().addProperty("CrewType", "Everest Brine Crew");
        HomeActivity home = Screens.home("driver1", "pass1");
        openEvent(home);

        home.findViewById(R.id.material_used).performClick();
        StubServerRule.await(() -> top(home) instanceof MaterialUsedFragment);
        home.findViewById(R.id.save_material).performClick();
        // Saving with every field empty gives this toast.
        assertEquals("Fill all fields", ShadowToast.getTextOfLatestToast());
        ((EditText) home.findViewById(R.id.temperature_ET)).setText("-");
        ((EditText) home.findViewById(R.id.bulk_salt_used)).setText("12.5");
        home.findViewById(R.id.save_material).performClick();
        // A lone "-" passes the emptiness check but fails number parsing, and the material screen
        // stays open.
        assertEquals("Enter valid numbers", ShadowToast.getTextOfLatestToast());
        assertTrue(top(home) instanceof MaterialUsedFragment);
        ((EditText) home.findViewById(R.id.temperature_ET)).setText("-4");
        ((EditText) home.findViewById(R.id.liquid_brine_used)).setText("3.5");
        home.findViewById(R.id.save_material).performClick();
        // A valid save returns to the jobs list.
        StubServerRule.await(() -> top(home) instanceof JobsFragment);
        upload(home);
        StubServerRule.await(() -> "1".equals(Screens.value(
                "Select driver_route_save_status from driver_route_list_table where driver_route_id = 101")));
        // The server got Temp -4, Salt 12.5 and Brine 3.5 as typed.
        assertEquals(-4, route.get("Temp").getAsInt());
        assertEquals(12.5, route.get("Salt").getAsDouble(), 1e-9);
        assertEquals(3.5, route.get("Brine").getAsDouble(), 1e-9);
        assertEquals("Salt Brine", route.get("BrineType").getAsString());
        // The material step's button then reads temperature and bulk salt as "-4°F | 12.5kg".
        assertTrue(Screens.texts(home.findViewById(R.id.container)).contains("-4°F | 12.5kg"));

        home.findViewById(R.id.payment).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        // The pay button is disabled once the confirmation is given, even before the upload.
        assertFalse(home.findViewById(R.id.payment).isEnabled());
        upload(home);
        StubServerRule.await(() -> "1".equals(Screens.value(
                "Select driver_route_approved_pay_status from driver_route_list_table where driver_route_id = 101")));
        assertTrue(route.get("ApprovedPay").getAsBoolean());
        // The approval is kept locally as "1" beside its sent status.
        assertEquals("1", Screens.value("Select driver_route_approved_pay from driver_route_list_table where driver_route_id = 101"));
    }

    // ---------------------------------------------------------------- helpers

    private static RecyclerView openStorm(HomeActivity home) {
        // Waits for the storm list and opens its first row. The events list is looked up again
        // inside the wait, because it exists only once the storm's screen has replaced the storm
        // list.
        RecyclerView storms = home.findViewById(R.id.stroms_recycle);
        StubServerRule.await(() -> Screens.texts(storms).contains("Blizzard Alpha"));
        Screens.row(storms, 0).performClick();
        StubServerRule.await(() -> home.findViewById(R.id.events_recycle) != null
                && Screens.texts(home.findViewById(R.id.events_recycle)).contains("Morning plow"));
        return home.findViewById(R.id.events_recycle);
    }

    /**
     * Opens the first event of the first storm and returns the jobs list once "12 Main St" is
     * shown.
     */
    private static RecyclerView openEvent(HomeActivity home) {
        Screens.row(openStorm(home), 0).performClick();
        StubServerRule.await(() -> home.findViewById(R.id.jobs_recycle) != null
                && Screens.texts(home.findViewById(R.id.jobs_recycle)).contains("12 Main St"));
        return home.findViewById(R.id.jobs_recycle);
    }

    private static int icon(View row, int id) {
        // Robolectric's drawable shadow records the resource id it was loaded from; it is 0 if the
        // image was not set from a resource.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The driver's pull-down gesture ends in the layout's refresh listener. */
    private static void pull(SwipeRefreshLayout layout) {
        try {
            // SwipeRefreshLayout has no getter for its listener, so the private mListener field is
            // read. setRefreshing(true) first puts the spinner in the state a real gesture would,
            // so tests can wait for the code under test to turn it off.
            java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test as an AssertionError instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    private static void button(int which) {
        // Clicks the chosen button of the most recent dialog. That dialog must be a support
        // AlertDialog, or the cast throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(which).performClick();
        StubServerRule.await(() -> true);
    }

    private static Fragment top(HomeActivity home) {
        // The fragment now placed in R.id.container.
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs the upload service the screen started, as the system would. */
    private static void upload(HomeActivity home) {
        // getNextStartedService removes the intent from Robolectric's queue, so each upload
        // consumes one start, and it is null if nothing was started. The service is then created
        // and given the intent once, with start id 1.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NetworkService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(NetworkService.class, started).create().startCommand(0, 1);
    }

    private static JsonObject json(String text) {
        // Gson's JsonParser reads leniently, which lets the test JSON use unquoted keys and single
        // quotes.
        return JsonParser.parseString(text).getAsJsonObject();
    }
}
