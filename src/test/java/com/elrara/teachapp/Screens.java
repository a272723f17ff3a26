/*
 * Static helpers that the tests call between Robolectric steps. They hold no state of their own:
 * everything they read or change lives in Robolectric shadows. A view is found by its id's entry
 * name first and by exact text second, and tapping performs the click directly. The next started
 * intent is taken from the activity's shadow queue.
 */
package com.elrara.teachapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

// What the tests share: open a screen, wait for network answers, read the toast and the next screen.
public class Screens {

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() carries the activity through create, start and resume, so onResume work such as
        // analytics hits has already run when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // Runs the main looper until the condition holds, for at most 20 seconds.
    public static boolean await(BooleanSupplier condition) {
        // Each pass idles the main looper, checks, then sleeps 50 ms so other threads can
        // progress; with a condition that is already true, as in await(() -> true), it idles once
        // and returns.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interrupt flag is restored before giving up.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    // The view whose id is named so, or else the first whose text is that.
    public static View view(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        View byId = find(root, name, true);
        // An id match wins over a text match, even when the text match comes earlier in the tree.
        return byId != null ? byId : find(root, name, false);
    }

    public static void tap(Activity activity, String name) {
        View view = view(activity, name);
        if (view == null) {
            // The error names the view and the screen, so a renamed button fails with a clear
            // message.
            throw new AssertionError("no view " + name + " on " + activity.getClass().getSimpleName());
        }
        view.performClick();
    }

    public static String idName(View view) {
        // Only ids whose top byte is 0x7f, the app's own resource package, get a name; framework
        // ids give null and so never match.
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) != 0x7f) {
            return null;
        }
        return view.getResources().getResourceEntryName(view.getId());
    }

    private static View find(View view, String name, boolean byId) {
        // Searches depth-first with children in order, and the text must equal the name exactly,
        // case included.
        if (byId ? name.equals(idName(view)) : view instanceof TextView && name.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), name, byId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void noNetwork() {
        // With no active network, NetworkUtils.isNetworkAvailable returns false.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    // The phone reports a location, as its GPS would.
    public static void reportLocation(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
        // Idling the main looper once lets listener callbacks queued there run before the caller
        // checks the location.
        await(() -> true);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Intent next(Activity activity) {
        // Each call removes one intent from the queue, so a second call sees the next intent or
        // null.
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String target(Intent intent) {
        // Implicit intents, such as browser or email ones, have no component and give null.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
