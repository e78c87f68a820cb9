package com.raldeza.dispatch;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.raldeza.dispatch.database.DriverDataBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a driver would: the launcher, the sign-in form, and what a screen shows.
 */
public final class Screens {

    private Screens() {
    }

    /** Starts the launcher on a phone where the driver has allowed location and camera. */
    public static LoginActivity launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.FLASHLIGHT);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types the user name and password on the login screen and taps Sign In. */
    public static void signIn(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.driverUserId)).setText(user);
        ((EditText) login.findViewById(R.id.driverPassword)).setText(password);
        login.findViewById(R.id.signIn).performClick();
    }

    /** Waits until the activity starts another one, and brings that one up. */
    public static <T extends Activity> T next(final Activity from, Class<T> type) {
        final Intent[] started = new Intent[1];
        StubServerRule.await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (!type.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("started " + started[0].getComponent());
        }
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Signs in on the login screen and returns the home screen it opens. */
    public static HomeActivity home(String user, String password) {
        LoginActivity login = launch();
        signIn(login, user, password);
        return next(login, HomeActivity.class);
    }

    /** As home, but returns the home screen's controller, for a driver who then leaves the app. */
    public static ActivityController<HomeActivity> homeController(String user, String password) {
        final LoginActivity login = launch();
        signIn(login, user, password);
        final Intent[] started = new Intent[1];
        StubServerRule.await(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(HomeActivity.class, started[0]).setup();
    }

    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** How many rows the query finds in the app's database. */
    public static int count(String sql) {
        try (Cursor c = new DriverDataBase(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, null)) {
            return c.getCount();
        }
    }

    /** The first column of the query's first row in the app's database, or null. */
    public static String value(String sql) {
        try (Cursor c = new DriverDataBase(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Lays the list out, as a screen shows it, and returns the view of row i (null when it has none). */
    public static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        return holder == null ? null : holder.itemView;
    }

    /** Every text shown under the view, rows of lists included, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
            row((RecyclerView) view, 0);
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
