/*
 * Robolectric tests of the Cases tab on the home screen: how the case list sorts and highlights,
 * the new-case badge, opening a case by a tap or by a notification intent, sending an ETA with the
 * wheel, starting and finishing with photos, and comments. Tests seed cases and messages on the
 * stub server with putCase and putMessage, open the home screen, then act on views reached through
 * tab, casesList, singleCase and header. Changes on the device are checked with Screens.count
 * against the database. Changes on the server are checked by running NetworkService once in upload
 * and then polling the stub server's lists. photoFor plays the camera screen and passes its result
 * back to HomeActivity.
 */
package com.raldeza.dispatch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raldeza.dispatch.fragments.AddCommentFragment;
import com.raldeza.dispatch.fragments.CasesFragment;
import com.raldeza.dispatch.utils.NetworkService;
import com.raldeza.dispatch.widgit.WheelView;
import com.roughike.bottombar.BottomBarBadge;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Cases tab: the list, a case's thread, ETA, start and finish, comments, the new-case badge. */
@RunWith(RobolectricTestRunner.class)
public class CasesTabTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Set by each test before any helper runs, since tab, fragment, singleCase and photoFor all
     * read it.
     */
    private HomeActivity home;

    @Test
    public void theListSortsByStatusThenDateAndAPullBringsTheNewCases() throws Exception {
        // Seeded before the home screen opens. With case 3001 from the stub's data, the list holds
        // 3001, 3002 and 3003, while 3009, given another driver, is left out.
        putCase(3002, "CA_ST_INPROG", "CA_RE_ETA", "", "2018-01-10T08:00:00");
        putCase(3003, "CA_ST_FINISH", "CA_RE_SALREQ", "", "2018-01-20T08:00:00");
        putCase(3009, "CA_ST_NEW", "CA_RE_ETA", "", "2018-01-20T08:00:00").addProperty("Driver", "Other Driver");
        home = Screens.home("driver1", "pass1");
        RecyclerView list = casesList();
        assertEquals("My Open Cases(3)", text(casesTab().getView(), R.id.opencases));
        assertEquals(3, list.getAdapter().getItemCount());
        // In-Progress 3002 comes first, New 3001 second and Finished 3003 last, whatever their
        // dates.
        assertTrue(Screens.texts(Screens.row(list, 0)).containsAll(Arrays.asList("Case 3002", "ETA", "In-Progress")));
        assertTrue(Screens.texts(Screens.row(list, 1)).containsAll(Arrays.asList("Entrance blocked", "PLOW REQUEST", "New")));
        assertTrue(Screens.texts(Screens.row(list, 2)).containsAll(Arrays.asList("Case 3003", "SALT REQUEST", "Finished")));

        putCase(3004, "CA_ST_NEW", "CA_RE_ETA", "", "2018-01-16T09:30:00");
        pull();
        assertEquals(4, list.getAdapter().getItemCount());
        // The pulled New case 3004 lands among the New cases, ahead of 3001, with its date and
        // time shown apart.
        assertTrue(Screens.texts(Screens.row(list, 1)).containsAll(Arrays.asList("Case 3004", "2018-01-16", "09:30:00")));
        assertTrue(Screens.texts(Screens.row(list, 2)).contains("Entrance blocked"));
        // the new case is highlighted; the emergency case keeps its own colour
        assertEquals(home.getResources().getColor(R.color.rowcolor), background(Screens.row(list, 1)));
        assertEquals(home.getResources().getColor(R.color.jobDeleted), background(Screens.row(list, 2)));
        // The pull sends the token the stub server issued to driver1.
        assertEquals(stub.server.tokenOf("driver1"), stub.server.lastCall("PullCasesAndMessages").get("Token").getAsString());
    }

    @Test
    public void newCasesCountOnTheBadgeUntilOpenedAndACaseShowsItsHeaderAndThread() throws Exception {
        home = Screens.home("driver1", "pass1");
        casesList();
        // No new cases yet, so the badge is hidden.
        assertEquals(View.GONE, badge().getVisibility());
        putCase(3004, "CA_ST_NEW", "CA_RE_ETA", "", "2018-01-16T09:30:00");
        putCase(3005, "CA_ST_NEW", "CA_RE_BADSER", "", "2018-01-17T09:30:00");
        putMessage(4002, 3004, "Gate code 1234", "2018-01-16T09:31:00");
        pull();

        // Opening 3004 leaves only 3005 unopened, which is why the badge then reads 1.
        List<String> shown = openFromList("Case 3004");
        assertTrue(shown.containsAll(Arrays.asList("Case 3004", "case # C-3004", "Acme Plaza", "John Driver", "Gate code 1234", "Sam Boss")));
        assertEquals("1", badge().getText().toString());
        assertEquals(View.VISIBLE, badge().getVisibility());

        // A notification tap names the case by case_id. Delivered to the running screen, it must
        // open case 3001's page.
        Intent tap = new Intent(home, HomeActivity.class).putExtra("notificationType", "Case").putExtra("case_id", 3001);
        home.onNewIntent(tap);
        idle();
        assertTrue(Screens.texts(singleCase().getView()).containsAll(Arrays.asList("Entrance blocked", "case # C-3001", "Please hurry")));

        home.checkBackStack();
        home.checkBackStack();
        openFromList("Case 3005");
        // Once both new cases are opened, the badge hides and no row keeps case_newly_add = 1.
        assertEquals(View.GONE, badge().getVisibility());
        assertEquals(0, Screens.count("select * from cases where case_newly_add = 1"));

        // the same tap when the home screen is not running
        home.finish();
        // A fresh HomeActivity launched with the same tap intent must open case 3001 directly.
        home = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
        idle();
        assertTrue(Screens.texts(singleCase().getView()).containsAll(Arrays.asList("case # C-3001", "Please hurry")));
    }

    @Test
    public void sendEtaOnAnEmergencyCaseSavesTheMinutesItsLabelShowsAndTheNextPullKeepsThem() throws Exception {
        putCase(3010, "CA_ST_NEW", "CA_RE_ETA", "CA_SE_EMERGENCY", "2018-01-16T09:30:00");
        home = Screens.home("driver1", "pass1");
        openFromList("Case 3010");
        View page = singleCase().getView();
        // An emergency ETA case opens with the ETA panel showing and the wheel at 5 minutes.
        assertEquals(View.VISIBLE, page.findViewById(R.id.setDailyLimitRL).getVisibility());
        assertEquals("Send ETA : 5min", text(page, R.id.showetaBT));
        page.findViewById(R.id.Cancel_text).performClick();
        // reopened from the header, the wheel keeps the emergency steps and their minutes
        header().findViewById(R.id.sendETA).performClick();
        // Two rows down from 5min reads 15min. Nine more rows read 1hr 15min, and nine back return
        // to 15min, which is the value sent.
        spin(2);
        assertEquals("Send ETA : 15min", text(page, R.id.showetaBT));
        spin(9);
        assertEquals("Send ETA : 1hr 15min", text(page, R.id.showetaBT));
        spin(-9);
        page.findViewById(R.id.showetaBT).performClick();
        // Sending stores status CA_ST_ETAREP and 15 minutes on the case row.
        assertEquals(1, Screens.count("select * from cases where case_id = 3010 and case_status = 'CA_ST_ETAREP' and eta_time = 15"));
        assertTrue(Screens.texts(page).containsAll(Arrays.asList("ETA : 15min", "ETA Replied")));

        // Waits until the server holds the new status, EtaTimeInMins "15" and an "ETA : 15min"
        // message.
        upload(() -> "CA_ST_ETAREP".equals(str(stub.server.getCase(3010), "Status"))
                && "15".equals(str(stub.server.getCase(3010), "EtaTimeInMins")) && serverMessage("ETA : 15min") != null);
        home.checkBackStack();
        // The next pull must keep the local status and minutes and must not add a second copy of
        // the ETA message.
        pull();
        casesList();
        assertTrue(Screens.texts(casesTab().getView()).contains("ETA Replied"));
        assertEquals(1, Screens.count("select * from cases where case_id = 3010 and case_status = 'CA_ST_ETAREP' and eta_time = 15"));
        assertEquals(1, Screens.count("select * from comments_table where text_msg = 'ETA : 15min'"));
    }

    @Test
    public void aNormalCaseOffersTenThenFifteenMinuteSteps() throws Exception {
        putCase(3011, "CA_ST_NEW", "CA_RE_ETA", "CA_SE_NORMAL", "2018-01-16T09:30:00");
        home = Screens.home("driver1", "pass1");
        openFromList("Case 3011");
        View page = singleCase().getView();
        // A normal case starts at 10 minutes. Five rows down reads "1hr " with its trailing space,
        // and one more reads 1hr 15min, saved as 60 + 15 = 75 minutes.
        assertEquals("Send ETA : 10min", text(page, R.id.showetaBT));
        spin(5);
        assertEquals("Send ETA : 1hr ", text(page, R.id.showetaBT));
        spin(1);
        assertEquals("Send ETA : 1hr 15min", text(page, R.id.showetaBT));
        page.findViewById(R.id.showetaBT).performClick();
        assertEquals(1, Screens.count("select * from cases where case_id = 3011 and eta_time = 75"));
    }

    @Test
    public void startAndFinishWithPhotosMoveTheCaseOnAndUploadIt() throws Exception {
        home = Screens.home("driver1", "pass1");
        openFromList("Entrance blocked");
        // Finish stays disabled until the case has been started.
        assertFalse(header().findViewById(R.id.finishBT).isEnabled());
        header().findViewById(R.id.startBT).performClick();
        // Start opens the camera for image type S, whose result comes back to the home screen as
        // code 4.
        photoFor("S", 4);
        assertTrue(Screens.texts(singleCase().getView()).containsAll(Arrays.asList("In-Progress", "Case Started")));
        assertEquals(1, Screens.count("select * from cases where case_id = 3001 and case_status = 'CA_ST_INPROG'"));
        // The server must hold the new status and a non-empty S image tied to a case.
        upload(() -> "CA_ST_INPROG".equals(str(stub.server.getCase(3001), "Status")) && serverImage("S") != null);

        header().findViewById(R.id.finishBT).performClick();
        // Finish repeats the camera step with type F and result code 5.
        photoFor("F", 5);
        assertTrue(Screens.texts(singleCase().getView()).containsAll(Arrays.asList("Finished", "Case Finished")));
        // Besides the status, image and message, no local image row may be left with images_status
        // 0.
        upload(() -> "CA_ST_FINISH".equals(str(stub.server.getCase(3001), "Status")) && serverImage("F") != null
                && serverMessage("Case Finished") != null && Screens.count("select * from images where images_status = 0") == 0);
    }

    @Test
    public void aCommentAndAPhotoJoinTheThreadAndReachTheServer() throws Exception {
        home = Screens.home("driver1", "pass1");
        openFromList("Entrance blocked");
        View add = addComment();
        // An empty send only shows a toast, and the table keeps its single existing row.
        add.findViewById(R.id.sendAdd).performClick();
        assertEquals("There are no comments yet on this issue.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Screens.count("select * from comments_table"));

        ((EditText) add.findViewById(R.id.commentEditText)).setText("Plowed the gate");
        add.findViewById(R.id.sendAdd).performClick();
        idle();
        assertTrue(Screens.texts(singleCase().getView()).contains("Plowed the gate"));
        // The comment must reach the server, and its local row must then be marked with
        // uploadstatus 1.
        upload(() -> serverMessage("Plowed the gate") != null
                && Screens.count("select * from comments_table where text_msg = 'Plowed the gate' and uploadstatus = 1") == 1);

        addComment().findViewById(R.id.addPhoto).performClick();
        // A photo from the comment page returns no result to the home screen, hence null.
        photoFor("C", null);
        upload(() -> serverImage("C") != null);
    }

    @Test
    public void aClosedCaseTakesNoCommentOrPhoto() throws Exception {
        putCase(3012, "CA_ST_CLOSED", "CA_RE_SALREQ", "", "2018-01-16T09:30:00");
        home = Screens.home("driver1", "pass1");
        openFromList("Case 3012");
        // addComment still opens the add page through performClick even though the button is
        // disabled. Sending and the photo tap there must store no comment and start no camera.
        assertFalse(singleCase().getView().findViewById(R.id.Add_comment).isEnabled());
        View add = addComment();
        ((EditText) add.findViewById(R.id.commentEditText)).setText("Anything");
        add.findViewById(R.id.sendAdd).performClick();
        add.findViewById(R.id.addPhoto).performClick();
        assertEquals(0, Screens.count("select * from comments_table where comment_case_id = 3012"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject putCase(int id, String status, String type, String priority, String date) {
        // Copies case 3001 deeply so the server's own case stays unchanged while every other field
        // carries over. The copy is returned so a caller can add fields, as the 3009 call does
        // with Driver.
        JsonObject c = stub.server.getCase(3001).deepCopy();
        c.addProperty("CaseId", id);
        c.addProperty("CaseNumber", "C-" + id);
        c.addProperty("CaseSummary", "Case " + id);
        c.addProperty("Status", status);
        c.addProperty("Type", type);
        c.addProperty("Priority", priority);
        c.addProperty("CaseDate", date);
        stub.server.put("Cases", c);
        return c;
    }

    private void putMessage(int id, int caseId, String text, String date) {
        // A supervisor message on the given case; its sender name is asserted in the thread.
        JsonObject m = new JsonObject();
        m.addProperty("MessageId", id);
        m.addProperty("CaseId", caseId);
        m.addProperty("Text", text);
        m.addProperty("MDate", date);
        m.addProperty("EmpName", "Sam Boss");
        m.addProperty("Type", "SUPERVISOR");
        stub.server.put("Messages", m);
    }

    private static void idle() {
        // Runs the pending main-looper work so clicks and fragment transactions take effect before
        // the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewGroup tab(int i) {
        // The content root's first child is a vertical column whose last child holds the
        // bottom-bar tabs; index 1 is the Cases tab.
        LinearLayout column = (LinearLayout) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        return (ViewGroup) ((ViewGroup) column.getChildAt(column.getChildCount() - 1)).getChildAt(i);
    }

    private BottomBarBadge badge() {
        // Looks for the badge among the Cases tab's children and fails if there is none.
        ViewGroup tab = tab(1);
        for (int i = 0; i < tab.getChildCount(); i++) {
            if (tab.getChildAt(i) instanceof BottomBarBadge) return (BottomBarBadge) tab.getChildAt(i);
        }
        throw new AssertionError("no badge");
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Only a visible fragment counts, since fragments the screen has hidden can still be
            // in the manager.
            if (type.isInstance(f) && f.isVisible()) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private CasesFragment casesTab() {
        return fragment(CasesFragment.class);
    }

    /** Taps the Cases tab and returns its list. */
    private RecyclerView casesList() {
        tab(1).performClick();
        idle();
        return (RecyclerView) casesTab().getView().findViewById(R.id.cases_recycle);
    }

    private Fragment singleCase() {
        // Found by tag; null when no case page has been added.
        return home.getSupportFragmentManager().findFragmentByTag("singlecasefragment");
    }

    private View header() {
        // Row 0 of the case page's list is the header with the start, finish and send-ETA buttons.
        return Screens.row((RecyclerView) singleCase().getView().findViewById(R.id.singlecase_recycle), 0);
    }

    private static int background(View row) {
        // Reads the row's background colour; this fails if that background is not a plain
        // ColorDrawable.
        return ((ColorDrawable) row.findViewById(R.id.linearWhite).getBackground()).getColor();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Opens the case whose row shows that text, as a driver taps it; returns what the case shows. */
    private List<String> openFromList(String shown) {
        // Clicks the first row whose texts contain the given text, idles, and returns the case
        // page's texts; fails when no row matches.
        RecyclerView list = casesList();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (Screens.texts(Screens.row(list, i)).contains(shown)) {
                Screens.row(list, i).performClick();
                idle();
                return Screens.texts(singleCase().getView());
            }
        }
        throw new AssertionError("no row " + shown);
    }

    /** Pulls the list down (its refresh listener) and waits for the pull to land. */
    private void pull() throws Exception {
        // The private mListener field is read by reflection so onRefresh can be called without a
        // swipe gesture.
        final SwipeRefreshLayout swipe = casesTab().swipeRefreshLayout;
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Counting calls first means an earlier pull's call cannot satisfy the wait.
        int before = stub.server.calls("PullCasesAndMessages").size();
        // Setting refreshing first means that seeing it false again shows the listener's work has
        // finished.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        StubServerRule.await(() -> stub.server.calls("PullCasesAndMessages").size() > before && !swipe.isRefreshing());
    }

    /** Taps the wheel that many rows below (above, if negative) its middle band. */
    private void spin(int rows) {
        WheelView wheel = (WheelView) singleCase().getView().findViewById(R.id.etapicker);
        // Measured at 480 px wide with unbounded height, then laid out, so that getHeight gives
        // the middle band.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 480, wheel.getMeasuredHeight());
        // Rows are taken as 40 dp. At density 1.5 a row is 60 px, so spin(2) taps 120 px below the
        // middle.
        float row = 40 * wheel.getResources().getDisplayMetrics().density;
        float y = wheel.getHeight() / 2f + rows * row;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap, not a fling.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 240, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 240, y, 0));
    }

    private View addComment() {
        singleCase().getView().findViewById(R.id.Add_comment).performClick();
        idle();
        return fragment(AddCommentFragment.class).getView();
    }

    /**
     * Answers the camera that the screen opened with one picture and saves it; for a case step the
     * camera's result goes back to HomeActivity as its request 1002.
     */
    private void photoFor(String type, Integer expectedResult) {
        // The camera must be the next activity started, carrying the expected image_type. It is
        // then built from that same intent.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(type, open.getStringExtra("image_type"));
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, open).setup().get();
        Intent shot = shadowOf(camera).getNextStartedActivity();
        // The picture is answered as an 8×8 bitmap in the data extra, on the camera's own request.
        shadowOf(camera).receiveResult(shot, android.app.Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        camera.findViewById(R.id.savePhotos).performClick();
        // Only case steps send a result back. Its code must match and is delivered to the home
        // screen against the original camera intent.
        if (expectedResult != null) {
            assertEquals((int) expectedResult, shadowOf(camera).getResultCode());
            shadowOf(home).receiveResult(open, expectedResult, shadowOf(camera).getResultIntent());
            idle();
        }
    }

    /** Runs the upload service the screens started (one pass) and waits for the server state. */
    private void upload(java.util.concurrent.Callable<Boolean> landed) {
        boolean started = false;
        Intent i;
        // Drains every queued service start and requires NetworkService among them; the others are
        // consumed without being run.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            started |= NetworkService.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue("NetworkService was not started", started);
        // One NetworkService pass, after which the stub server is polled until landed holds.
        Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
        StubServerRule.await(landed);
        idle();
    }

    private JsonObject serverMessage(String text) {
        // Holds the stub server's monitor while walking its Messages list, and returns the first
        // message whose Text matches, or null.
        synchronized (stub.server) {
            for (JsonElement e : stub.server.list("Messages")) {
                if (text.equals(str(e.getAsJsonObject(), "Text"))) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject serverImage(String type) {
        synchronized (stub.server) {
            for (JsonElement e : stub.server.list("Images")) {
                JsonObject o = e.getAsJsonObject();
                // Matches an image of the given type that is tied to a case (CaseId above 0) and
                // has a non-empty Base64 string.
                if (type.equals(str(o, "ImageType")) && o.get("CaseId").getAsInt() > 0
                        && !str(o, "Base64ImageString").isEmpty()) return o;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        // Returns null when the object or the key is missing; otherwise the value as a string.
        return o == null || !o.has(key) ? null : o.get(key).getAsString();
    }
}
