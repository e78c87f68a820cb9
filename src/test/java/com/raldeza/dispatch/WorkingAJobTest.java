/*
 * Drives a driver's job on route 101 through the home screen's fragments under Robolectric, with
 * the stub server holding the office's data. The flows are: saving services and inches, time in
 * and time out with salt or brine and camera photos, percent done, notes, photos and site maps.
 * Each test checks the app's database through Screens and what the stub server got after
 * uploadEachStart runs the NetworkService passes the screens asked for. openJob sets the shared
 * home field; fragment, top, tap, next and photograph read it, so a test opens a job before using
 * them.
 */
package com.raldeza.dispatch;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raldeza.dispatch.utils.NetworkService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.FutureTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Working a job of the route: edit, time in, time out with salt, percent done, notes and photos. */
@RunWith(RobolectricTestRunner.class)
public class WorkingAJobTest {


    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Replaced by each openJob call, since each call signs in anew.
     */
    private HomeActivity home;

    @Test
    public void savingTheJobStoresAndUploadsServicesAndInches() {
        // Shoveling is turned off for job 1001 on the server before sign-in, so the edit screen
        // shows Shoveling disabled.
        stub.server.job(1001).addProperty("ShowShovel", false);
        View edit = openJob("12 Main St");
        assertFalse(edit.findViewById(R.id.Shoveling).isEnabled());
        edit.findViewById(R.id.Plowing).performClick();
        edit.findViewById(R.id.parking_salt).performClick();
        // Parking salt is chosen with no parking inches set, so the save is refused with a toast.
        edit.findViewById(R.id.SaveData).performClick();
        assertEquals("Please fill Parking Inches", ShadowToast.getTextOfLatestToast());

        // Labels are picked by their text; SQLite hands the stored reals back as 2.5 and 1.0,
        // without the trailing zero.
        pickInches(edit, R.id.parking_inches, "2.50");
        pickInches(edit, R.id.sidewalk_inches, "1.00");
        edit.findViewById(R.id.SaveData).performClick();

        // One joined row checks the plow, salt and shovel flags, both inches and two percents; the
        // expected percents are 100, though no percent was entered.
        assertEquals("1|1|0|2.5|1.0|100|100", Screens.value("select job_plow||'|'||job_salt||'|'||job_shovel||'|'||"
                + "job_parking_inches||'|'||job_sidewalk_inches||'|'||job_plow_perc||'|'||job_salt_perc from jobs where job_id=1001"));
        // Nothing leaves the phone until the passes run; then the stub's job must hold the same
        // choices as booleans and numbers.
        uploadEachStart();
        JsonObject job = stub.server.job(1001);
        assertTrue(job.get("Plow").getAsBoolean() && job.get("Salt").getAsBoolean() && !job.get("Shovel").getAsBoolean());
        assertEquals(2.5, job.get("ParkingInches").getAsDouble(), 0);
        assertEquals(1.0, job.get("SidewalkInches").getAsDouble(), 0);
        assertEquals("100", job.get("PlowPercent").getAsString());
    }

    @Test
    public void aJobStartsOnlyAfterTheSaltPileAndEndsOnlyAfterItStarted() {
        View edit = openJob("12 Main St");
        // Without the salt-pile step (openJob's default), start and end are each refused with
        // their own toast. ifnull turns a null job_time_in into the text 'null', since
        // Screens.value returns null both for a missing row and for a null column.
        edit.findViewById(R.id.start_job).performClick();
        assertEquals("Job can not be started before logging in at salt pile", ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.end_Job).performClick();
        assertEquals("Job is not started yet!", ShadowToast.getTextOfLatestToast());
        assertEquals("null", Screens.value("select ifnull(job_time_in,'null') from jobs where job_id=1001"));
    }

    @Test
    public void timeInTakesPhotosAndStartsTheJobAndItsEtaCase() {
        // Two photos on time in, so two S images for task 1001 must reach the server.
        View edit = timeIn(2);
        assertTrue(((TextView) edit.findViewById(R.id.start_job)).getText().toString().startsWith("Time In\n"));
        // The subquery puts the ETA case's status beside the job's; the time-in filter makes the
        // value null if no time in was stored.
        assertEquals("ST_IN_PROGRESS|CA_ST_INPROG", Screens.value("select job_status||'|'||(select case_status from cases "
                + "where case_id=3002) from jobs where job_id=1001 and job_time_in is not null"));
        assertTrue(stub.server.job(1001).has("TimeIn"));
        assertEquals("ST_IN_PROGRESS|CA_ST_INPROG", stub.server.job(1001).get("Status").getAsString() + "|"
                + stub.server.getCase(3002).get("Status").getAsString());
        StringBuilder images = new StringBuilder();
        // Appends type, task and a space for each uploaded image, e.g. S and 1001 give 'S1001 ',
        // so both count and content are checked.
        for (JsonElement e : stub.server.list("Images")) {
            images.append(e.getAsJsonObject().get("ImageType").getAsString()).append(e.getAsJsonObject().get("TaskId").getAsInt()).append(' ');
        }
        assertEquals("S1001 S1001 ", images.toString());
    }

    @Test
    public void timeOutTakesTheSaltUsedThenPhotosAndFinishesTheJob() {
        View timeOut = timeOutForm();
        RecyclerView salt = timeOut.findViewById(R.id.recycleTimeOut);
        // Each row is fetched again after a click, as the adapter may bind a new view.
        View bag = Screens.row(salt, 0);
        // After one minus the quantity reads 0; three pluses and a minus then leave 2 (0+1+1+1-1).
        bag.findViewById(R.id.minusQuantity).performClick();
        bag = Screens.row(salt, 0);
        assertEquals("0", ((TextView) bag.findViewById(R.id.saltQuantity)).getText().toString());
        bag.findViewById(R.id.plusQuantity).performClick();
        Screens.row(salt, 0).findViewById(R.id.plusQuantity).performClick();
        Screens.row(salt, 0).findViewById(R.id.plusQuantity).performClick();
        Screens.row(salt, 0).findViewById(R.id.minusQuantity).performClick();
        bag = Screens.row(salt, 0);
        assertEquals("2", ((TextView) bag.findViewById(R.id.saltQuantity)).getText().toString());
        // saltCheck marks the bag as used, so its quantity is saved with the time out.
        bag.findViewById(R.id.saltCheck).performClick();
        timeOut.findViewById(R.id.Save_BT).performClick();
        // Saving uploads first, then the app opens the camera for request 1003, answered with one
        // photo.
        uploadEachStart();
        photograph(1003, 1);
        // The time out is done once the edit fragment is gone and jobs_fragment is on top.
        StubServerRule.await(() -> fragment("editfragment") == null && top() == fragment("jobs_fragment"));

        // The quantity is a real, hence '2.0'; the time-out filter yields null if no time out was
        // stored.
        assertEquals("2.0|ST_COMPLETE", Screens.value("select saltlist_quantity||'|'||job_status from saltlist, jobs "
                + "where saltlist_id=5001 and job_id=1001 and job_time_out is not null"));
        uploadEachStart();
        // The finish photo is uploaded with type F, unlike the time-in photos of type S.
        assertTrue(stub.server.list("Images").toString().contains("\"ImageType\":\"F\""));
        JsonObject job = stub.server.job(1001);
        assertTrue(job.has("TimeOut"));
        assertEquals("ST_COMPLETE", job.get("Status").getAsString());
        assertEquals(2.0, job.getAsJsonArray("SaltList").get(0).getAsJsonObject().get("Quantity").getAsDouble(), 0);

        // The next pull (on the storm's events) brings back what the server kept.
        stub.server.job(1001).addProperty("ParkingInches", 3.0);
        // Back from the jobs list to the events list.
        home.onBackPressed();
        // Once the events list is on top, the refresh listener is read from SwipeRefreshLayout's
        // private mListener field and called directly in place of a pull gesture.
        StubServerRule.await(() -> top() == fragment("event_fragment"));
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(
                home.findViewById(R.id.swipeRefreshLayout), "mListener")).onRefresh();
        // The pull updates the job row first and puts its salt rows back last: wait for both.
        StubServerRule.await(() -> "3.0|2.0|ST_COMPLETE|1".equals(Screens.value("select job_parking_inches||'|'||saltlist_quantity"
                + "||'|'||job_status||'|'||job_salt from saltlist, jobs "
                + "where saltlist_id=5001 and job_id=1001 and job_time_out is not null and job_time_in is not null")));
    }

    @Test
    public void aBrineCrewsTimeOutSendsTheBrineTypeUsed() {
        // The first driver's crew type is changed on the server before sign-in; the test expects
        // the brine form and IsBrine in the upload.
        stub.server.list("Drivers").get(0).getAsJsonObject().addProperty("CrewType", "Everest Brine Crew");
        View timeOut = timeOutForm();
        // After button_yes, the first row of recycleTimeOut is a brine type, which one plus and
        // the check mark as used.
        timeOut.findViewById(R.id.button_yes).performClick();
        RecyclerView brine = timeOut.findViewById(R.id.recycleTimeOut);
        Screens.row(brine, 0).findViewById(R.id.plusQuantity).performClick();
        Screens.row(brine, 0).findViewById(R.id.saltCheck).performClick();
        timeOut.findViewById(R.id.Save_BT).performClick();
        uploadEachStart();
        // The finish photo for request 1003 comes between two passes, as in the salt time out.
        photograph(1003, 1);
        uploadEachStart();

        // The brine row used is stored with saltlist_status 1 for job 1001.
        assertEquals("1", Screens.value("select saltlist_status from saltlist where saltlist_id=1 and saltlist_job_id=1001"));
        JsonObject job = stub.server.job(1001);
        assertEquals(1, job.get("IsBrine").getAsInt());
        // The brine used is the second entry of the uploaded SaltList: id 1, 'Salt Brine',
        // quantity 1.0.
        JsonObject used = job.getAsJsonArray("SaltList").get(1).getAsJsonObject();
        assertEquals("1|Salt Brine|1.0", used.get("Id").getAsInt() + "|" + used.get("Name").getAsString() + "|" + used.get("Quantity").getAsDouble());
    }

    @Test
    public void percentDoneIsStoredAndUploadedForEachService() {
        View edit = openJob("12 Main St");
        // Plowing and sidewalk salting are chosen, so the percent screen has a spinner for each.
        edit.findViewById(R.id.Plowing).performClick();
        edit.findViewById(R.id.sidewalk_salting).performClick();
        edit.findViewById(R.id.work_done_BT).performClick();
        // The percent screen is on top once its save button exists.
        StubServerRule.await(() -> top() != null && top().getView().findViewById(R.id.savePercent) != null);
        View done = top().getView();
        choose(done.findViewById(R.id.plowSpinner), "75");
        choose(done.findViewById(R.id.sideWalkSpinner), "50");
        done.findViewById(R.id.savePercent).performClick();

        // Both percents are stored locally first, then uploaded as plow and sidewalk-salt
        // percents.
        assertEquals("75|50", Screens.value("select job_plow_perc||'|'||job_swsalt_perc from jobs where job_id=1001"));
        uploadEachStart();
        JsonObject job = stub.server.job(1001);
        assertEquals("75|50", job.get("PlowPercent").getAsString() + "|" + job.get("SWSaltPercent").getAsString());
    }

    @Test
    public void notesAndPhotosOfAJob() {
        // One time-in photo (S) and one site map (M) are put on the server for job 1002 before
        // sign-in, so the notes screen counts one of each.
        putImage(1002, "S");
        putImage(1002, "M");
        View edit = openJob("40 Oak Ave");
        edit.findViewById(R.id.note_BT).performClick();
        StubServerRule.await(() -> top() != null && top().getView().findViewById(R.id.addNotes) != null);
        View note = top().getView();
        // The photo counts and the site map count come back in separate replies, in either order.
        StubServerRule.await(() -> Screens.texts(note).contains("Time In(1)") && Screens.texts(note).contains("Sitemap Images(1)"));

        note.findViewById(R.id.addNotes).performClick();
        // addNotes opens an alert with a text field; Add_comment saves the note, shows it, stores
        // it and queues it for upload.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.noteEditText)).setText("Gate code 1234");
        dialog.findViewById(R.id.Add_comment).performClick();
        assertTrue(Screens.texts(note).contains("Gate code 1234"));
        assertEquals("Gate code 1234", Screens.value("select job_driver_note from jobs where job_id=1002"));
        uploadEachStart();
        assertEquals("Gate code 1234", stub.server.job(1002).get("DriverNote").getAsString());

        // Downloading the site map fills the siteimages table; tapping its row opens
        // SiteMapActivity.
        note.findViewById(R.id.download_siteMap).performClick();
        StubServerRule.await(() -> "1".equals(Screens.value("select count(*) from siteimages")));
        Screens.row(note.findViewById(R.id.siteMapImageRecycle), 0).performClick();
        assertEquals(SiteMapActivity.class.getName(), next().getComponent().getClassName());

        // Downloading all photos stores them with images_status=1; tapping the first time-in photo
        // opens the image pager.
        note.findViewById(R.id.donloadAllImages).performClick();
        StubServerRule.await(() -> "1".equals(Screens.value("select count(*) from images where images_status=1")));
        Screens.row(note.findViewById(R.id.timeInImagesRecycle), 0).performClick();
        assertEquals(ImagesViewPagerActivity.class.getName(), next().getComponent().getClassName());

        // timeInPlus opens CameraActivity without asking for a result, so shoot runs it here;
        // after the pass the server holds three images, two put there and this one.
        note.findViewById(R.id.timeInPlus).performClick();
        Intent camera = next();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        shoot(camera, 1);
        uploadEachStart();
        assertEquals(3, stub.server.list("Images").size());
    }

    @Test
    public void aFailedDownloadOfAllPhotosKeepsTheStoredOnesAndEndsItsProgress() {
        // One time-in photo is downloaded first, so one stored image exists before the failed
        // attempt.
        putImage(1002, "S");
        View edit = openJob("40 Oak Ave");
        edit.findViewById(R.id.note_BT).performClick();
        StubServerRule.await(() -> top() != null && top().getView().findViewById(R.id.donloadAllImages) != null
                && top().getView().findViewById(R.id.donloadAllImages).isShown());
        top().getView().findViewById(R.id.donloadAllImages).performClick();
        StubServerRule.await(() -> "1".equals(Screens.value("select count(*) from images where images_status=1")));

        // The office adds a photo; the notes screen, opened again, offers it, but the phone is offline.
        putImage(1002, "S");
        // Back to the edit screen and into the notes again, so the new photo is fetched anew.
        home.onBackPressed();
        StubServerRule.await(() -> top() == fragment("editfragment"));
        fragment("editfragment").getView().findViewById(R.id.note_BT).performClick();
        StubServerRule.await(() -> top() != null && top().getView().findViewById(R.id.donloadAllImages) != null
                && top().getView().findViewById(R.id.donloadAllImages).isShown());
        // With the stub stopped the download fails; its progress bar must hide and the stored
        // count must stay at 1.
        stub.server.stop();
        View note = top().getView();
        note.findViewById(R.id.donloadAllImages).performClick();
        StubServerRule.await(() -> note.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals("1", Screens.value("select count(*) from images where images_status=1"));
    }

    @Test
    public void aSiteMapRowReusedWhileScrollingShowsNoEarlierMap() {
        // Sixteen site maps give more rows than fit in the 480-pixel strip, so scrolling reuses
        // row views.
        for (int n = 0; n < 16; n++) {
            putImage(1002, "M");
        }
        openJob("40 Oak Ave").findViewById(R.id.note_BT).performClick();
        StubServerRule.await(() -> top() != null && top().getView().findViewById(R.id.download_siteMap) != null);
        top().getView().findViewById(R.id.download_siteMap).performClick();
        RecyclerView maps = top().getView().findViewById(R.id.siteMapImageRecycle);
        Set<Bitmap> shown = new HashSet<>();
        // Each poll lays the list out at 480 by 96 and gathers the bitmaps of the visible rows; it
        // holds once all 16 items are in the adapter and each visible row shows its own bitmap,
        // the set's size matching the row count.
        StubServerRule.await(() -> {
            if (maps.getAdapter() == null) {
                return false;
            }
            maps.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY));
            maps.layout(0, 0, 480, 96);
            shown.clear();
            for (int i = 0; i < maps.getChildCount(); i++) {
                Drawable map = ((ImageView) maps.getChildAt(i)).getDrawable();
                if (map instanceof BitmapDrawable) {
                    shown.add(((BitmapDrawable) map).getBitmap());
                }
            }
            return maps.getAdapter().getItemCount() == 16 && shown.size() == maps.getChildCount();
        });

        maps.scrollBy(960, 0); // the first rows go out of sight and are bound to later maps
        // Right after scrolling, no reused row may still show a bitmap gathered before.
        for (int i = 0; i < maps.getChildCount(); i++) {
            Drawable map = ((ImageView) maps.getChildAt(i)).getDrawable();
            assertFalse(map instanceof BitmapDrawable && shown.contains(((BitmapDrawable) map).getBitmap()));
        }
        StubServerRule.await(() -> { // then each row's own map lands
            for (int i = 0; i < maps.getChildCount(); i++) {
                if (!(((ImageView) maps.getChildAt(i)).getDrawable() instanceof BitmapDrawable)) {
                    return false;
                }
            }
            return true;
        });
    }

    // ---------------------------------------------------------------- helpers

    private View openJob(String address) {
        return openJob(address, false);
    }

    /** Opens a job of route 101, first recording the route's on-my-way and salt-pile steps if asked. */
    private View openJob(String address, boolean atSaltPile) {
        // Each call signs in anew and sets home.
        home = Screens.home("driver1", "pass1");
        tap(R.id.stroms_recycle, "Blizzard Alpha");
        tap(R.id.events_recycle, "Morning plow");
        // The salt-pile path confirms on my way, then taps at salt pile.
        if (atSaltPile) {
            StubServerRule.await(() -> home.findViewById(R.id.on_way) != null);
            home.findViewById(R.id.on_way).performClick();
            yes();
            home.findViewById(R.id.at_salt_pile).performClick();
            if (top().getView().findViewById(R.id.saltbagsRecycle) != null) { // a brine crew gets no salt bag screen
                top().getView().findViewById(R.id.close).performClick();
            }
        }
        tap(R.id.jobs_recycle, address);
        // The edit fragment is added asynchronously, so both it and its view are awaited.
        StubServerRule.await(() -> fragment("editfragment") != null && fragment("editfragment").getView() != null);
        return fragment("editfragment").getView();
    }

    /** Opens job 1001 (with a linked ETA case) past the route's salt pile and takes its time in with photos. */
    private View timeIn(int photos) {
        // Copies case 3001 as a new ETA case 3002 with status new, added before sign-in so the app
        // pulls it with the route.
        JsonObject eta = stub.server.getCase(3001).deepCopy();
        eta.addProperty("CaseId", 3002);
        eta.addProperty("Type", "CA_RE_ETA");
        eta.addProperty("Status", "CA_ST_NEW");
        stub.server.put("Cases", eta);
        View edit = openJob("12 Main St", true);
        // The route's steps are uploaded before the time in.
        uploadEachStart();
        // start_job asks for confirmation, then the app opens the camera for request 1001.
        edit.findViewById(R.id.start_job).performClick();
        yes();
        photograph(1001, photos);
        uploadEachStart();
        return edit;
    }

    /** Takes job 1001's time in with a photo, then asks to end it with salt used: the time-out form. */
    private View timeOutForm() {
        // Time in needs only one photo here.
        View edit = timeIn(1);
        // Parking salt is chosen, so ending the job leads to the time-out form for the salt used.
        edit.findViewById(R.id.parking_salt).performClick();
        edit.findViewById(R.id.end_Job).performClick();
        yes();
        StubServerRule.await(() -> fragment("EditTimeOut") != null && fragment("EditTimeOut").getView() != null);
        return fragment("EditTimeOut").getView();
    }

    /** Answers the camera the app opened for a result and hands its result back to the home screen. */
    private void photograph(int request, int photos) {
        // peek leaves the start in place, so get can then take it.
        StubServerRule.await(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(request, started.requestCode);
        // home is paused and resumed around the camera, as on a phone; receiveResult delivers the
        // result in between.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        CameraActivity camera = shoot(started.intent, photos);
        // The camera's own result code is passed back, with no data intent.
        shadowOf(home).receiveResult(started.intent, shadowOf(camera).getResultCode(), null);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * The camera screen asks for a capture as it opens; the first photo answers that, and each
     * further one taps takePhoto to ask again.
     */
    private CameraActivity shoot(Intent intent, int photos) {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        for (int n = 0; n < photos; n++) {
            if (n > 0) {
                camera.findViewById(R.id.takePhoto).performClick();
            }
            Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
            // Each capture returns an 8 by 8 bitmap in the data extra.
            shadowOf(camera).receiveResult(capture, Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        }
        // savePhotos closes the camera screen with its result code, which photograph reads.
        camera.findViewById(R.id.savePhotos).performClick();
        return camera;
    }

    private void putImage(int job, String type) {
        JsonObject i = new JsonObject();
        // The id is the server's image count plus one: with two images stored, the new one gets 3.
        i.addProperty("Id", stub.server.list("Images").size() + 1);
        i.addProperty("TaskId", job);
        i.addProperty("ImageType", type);
        // The payload is three bytes, Base64-encoded on one line.
        i.addProperty("Base64ImageString", android.util.Base64.encodeToString(new byte[]{1, 2, 3}, android.util.Base64.NO_WRAP));
        i.addProperty("ImageDate", 1516000000);
        stub.server.put("Images", i);
    }

    /**
     * Runs each upload start the app made as its own pass, as a phone does right when a screen
     * makes it, and waits until the passes have ended and every request they queued is answered.
     */
    private static void uploadEachStart() {
        // Threads alive before the passes, so only the threads the passes start are joined.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ServiceController<NetworkService> service = Robolectric.buildService(NetworkService.class).create();
        // Drains every recorded service start; each NetworkService start runs as one
        // onStartCommand on the same created instance, and other starts are skipped.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (NetworkService.class.getName().equals(i.getComponent().getClassName())) {
                service.startCommand(0, 1);
            }
        }
        for (Thread pass : Thread.getAllStackTraces().keySet()) { // each pass queues its requests on its own thread
            // Only new threads with the default 'Thread-' name prefix are joined, each for up to
            // 15 seconds.
            if (!before.contains(pass) && pass.getName().startsWith("Thread-")) {
                try {
                    pass.join(15000);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // AsyncTask's serial executor runs tasks one at a time in order, so this empty task
        // completes only after each one queued before it; idling then delivers their results on
        // the main thread.
        FutureTask<Void> answered = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(answered);
        StubServerRule.await(answered::isDone);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private Intent next() {
        // peek leaves the start in place, so get can then take it.
        StubServerRule.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Confirms the latest alert and idles the looper so what the confirmation starts takes place.
     */
    private void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private Fragment fragment(String tag) {
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The fragment shown on top (the last one added and not hidden). */
    private Fragment top() {
        // Walks from the last fragment back, so the most recently added visible one wins; null
        // entries are skipped, and null is returned when none is visible.
        List<Fragment> all = home.getSupportFragmentManager().getFragments();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i) != null && all.get(i).isVisible()) {
                return all.get(i);
            }
        }
        return null;
    }

    private void tap(int listId, String text) {
        StubServerRule.await(() -> {
            // Retried until the list is shown with an adapter and some row's joined texts contain
            // the text; each row is laid out through Screens.row.
            RecyclerView list = home.findViewById(listId);
            if (list == null || !list.isShown() || list.getAdapter() == null) {
                return false;
            }
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View row = Screens.row(list, i);
                if (row != null && String.join(" ", Screens.texts(row)).contains(text)) {
                    row.performClick();
                    return true;
                }
            }
            return false;
        });
    }

    /** Taps the label of the inch wheel, as a driver stops the wheel on it. */
    private static void pickInches(View edit, int wheelId, String label) {
        // The wheel's first child holds one TextView per label.
        ViewGroup labels = (ViewGroup) ((ViewGroup) edit.findViewById(wheelId)).getChildAt(0);
        for (int i = 0; i < labels.getChildCount(); i++) {
            if (label.equals(((TextView) labels.getChildAt(i)).getText().toString())) {
                labels.getChildAt(i).performClick();
                return;
            }
        }
        // Any label not shown on the wheel fails the test.
        throw new AssertionError("no label " + label);
    }

    private static void choose(Spinner spinner, String value) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (value.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                // Idling after setSelection delivers onItemSelected, with the real spinner
                // selection that StubServerRule turns on.
                spinner.setSelection(i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // A value the spinner doesn't offer fails the test.
        throw new AssertionError("no " + value);
    }
}
