// Stand-in for the phone's launcher and screen: runs the app in Robolectric and prints what it shows.
// A test source, not a test (mvn test does not run it): mvn -q test -Dtest=Launcher -Dsteps="Enter,Teachers"
// Steps, separated by commas: ID taps a view (or the view with that text), ID=text types into a field,
// ID#N taps row N of a list, back presses back. A tap on a view that takes no clicks reaches the nearest one around it.
// The phone's part: allow / deny answers the last permission request, gps:LAT:LNG reports a location,
// file:PATH copies a file of this machine into the phone's storage, push:TEXT delivers a push message whose
// title is TEXT, notification taps the last notification, offline / online drop or restore the network.

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import com.elrara.teachapp.Screens;
import com.elrara.teachapp.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private final Deque<Activity> stack = new ArrayDeque<>();
    private final Deque<Integer> requestCodes = new ArrayDeque<>();
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    private final NetworkInfo network = connectivity.getActiveNetworkInfo();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final Set<Notification> notificationsShown = new HashSet<>();
    private Activity asking;
    private Intent permissionRequest;
    private Toast lastToast;

    @Test
    public void run() throws Exception {
        StandInServer.start();
        String[] steps = System.getProperty("steps", "").split(",");
        if (steps[0].trim().equals("offline")) {
            System.out.println("> offline");
            Screens.noNetwork();
            steps[0] = "";
        }
        System.out.println("Application " + app.getClass().getName());
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        settle();
        for (String step : steps) {
            if (stack.isEmpty() || step.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + step.trim());
            perform(stack.peek(), step.trim());
            settle();
        }
    }

    private void perform(Activity activity, String step) throws Exception {
        if (step.equals("back")) {
            activity.onBackPressed();
        } else if (step.equals("allow") || step.equals("deny")) {
            answerPermission(step.equals("allow"));
        } else if (step.startsWith("gps:")) {
            String[] place = step.split(":");
            Screens.reportLocation(Double.parseDouble(place[1]), Double.parseDouble(place[2]));
        } else if (step.startsWith("file:")) {
            File file = new File(step.substring(5));
            Files.copy(file.toPath(), new File(Environment.getExternalStorageDirectory(), file.getName()).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } else if (step.startsWith("push:")) {
            app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                    .putExtra("message_type", "gcm").putExtra("title", step.substring(5)));
        } else if (step.equals("notification")) {
            List<Notification> posted = shadowOf(notifications).getAllNotifications();
            open(shadowOf(posted.get(posted.size() - 1).contentIntent).getSavedIntent(), -1);
        } else if (step.equals("offline")) {
            Screens.noNetwork();
        } else if (step.equals("online")) {
            shadowOf(connectivity).setActiveNetworkInfo(network);
        } else if (step.matches(".+#\\d+")) {
            AdapterView<?> list = (AdapterView<?>) view(activity, step.substring(0, step.lastIndexOf('#')));
            int row = Integer.parseInt(step.substring(step.lastIndexOf('#') + 1));
            // The row passed is newly built by the adapter and is not the view shown on screen,
            // unlike a real list click, which passes the displayed child.
            list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        } else if (step.contains("=")) {
            ((EditText) view(activity, step.substring(0, step.indexOf('=')))).setText(step.substring(step.indexOf('=') + 1));
        } else {
            View view = view(activity, step);
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        }
    }

    // The phone's permission dialog: the storage group is read and write; the screen pauses under it and resumes.
    private void answerPermission(boolean allow) {
        String[] asked = permissionRequest.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        String[] group = List.of(storage).stream().anyMatch(List.of(asked)::contains) ? storage : asked;
        if (allow) {
            shadowOf(app).grantPermissions(group);
        } else {
            shadowOf(app).denyPermissions(group);
        }
        int[] results = new int[asked.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = app.checkSelfPermission(asked[i]);
        }
        // On a phone the screen pauses as soon as the dialog appears; here it stays resumed until
        // the answer, then pauses and resumes around the result.
        controllers.get(asking).pause();
        shadowOf(asking).receiveResult(permissionRequest, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        controllers.get(asking).resume();
    }

    private static View view(Activity activity, String name) {
        View view = Screens.view(activity, name);
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " on " + activity.getClass().getSimpleName());
        }
        return view;
    }

    private void open(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Each intent builds a new activity and takes it straight to resumed. Launch modes and
            // flags such as single top or clear top are not honoured, whereas a phone may reuse an
            // existing instance.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.put(controller.get(), controller);
            stack.push(controller.get());
            requestCodes.push(requestCode);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    // Lets network answers arrive, follows the screens that opened or closed, and prints the one on top.
    private void settle() {
        long until = System.currentTimeMillis() + 2500;
        boolean changed = true;
        while (System.currentTimeMillis() < until || changed) {
            Screens.await(() -> true);
            changed = false;
            Activity top = stack.peek();
            ShadowActivity.IntentForResult started = shadowOf(top).getNextStartedActivityForResult();
            if (started != null) {
                if (started.intent.getComponent() != null
                        && started.intent.getComponent().getPackageName().equals(top.getPackageName())) {
                    open(started.intent, started.requestCode);
                } else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
                    asking = top;
                    permissionRequest = started.intent;
                    System.out.println("  asks for " + List.of(started.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
                            + ": allow / deny");
                } else {
                    // Intents for other apps are only printed. On a phone the other app would open
                    // and this screen would pause.
                    System.out.println("  intent leaving the app: " + started.intent + " data=" + started.intent.getDataString()
                            + " extras=" + (started.intent.getExtras() == null ? "{}" : started.intent.getExtras().keySet()
                            .stream().map(k -> k + "=" + started.intent.getExtras().get(k)).toList()));
                }
                changed = true;
            }
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null && service.getComponent() != null && service.getComponent().getPackageName().equals(app.getPackageName())) {
                runService(service);
                changed = true;
            }
            for (Activity activity : stack.toArray(new Activity[0])) {
                if (activity.isFinishing()) {
                    close(activity);
                    changed = true;
                }
            }
            if (stack.isEmpty()) {
                System.out.println("== the app closed");
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
        print(stack.peek());
    }

    // The phone runs the app's service that was started.
    private static void runService(Intent intent) {
        try {
            // Each start builds and creates a new service, and none is ever destroyed. A phone
            // creates a started service once and sends later starts to that same instance.
            Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent)
                    .create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void close(Activity activity) {
        boolean top = stack.peek() == activity;
        int requestCode = requestCodes.remove();
        stack.remove(activity);
        controllers.remove(activity);
        if (top && !stack.isEmpty() && requestCode >= 0) {
            shadowOf(stack.peek()).callOnActivityResult(requestCode, shadowOf(activity).getResultCode(),
                    shadowOf(activity).getResultIntent());
        }
    }

    private void print(Activity activity) {
        Toolbar toolbar = activity.findViewById(com.elrara.teachapp.R.id.toolbar);
        System.out.println("== " + activity.getClass().getName()
                + (toolbar == null ? "" : " [" + toolbar.getTitle() + (toolbar.getSubtitle() == null ? "" : " | " + toolbar.getSubtitle()) + "]"));
        print(activity.getWindow().getDecorView(), "  ");
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            System.out.println("  toast: " + Screens.toast());
        }
        lastToast = toast;
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog: " + shadowOf(dialog).getMessage());
        }
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            if (notificationsShown.add(notification)) {
                System.out.println("  notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " | " + notification.extras.getCharSequence(Notification.EXTRA_TEXT)
                        + " | " + notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)
                        + " -> opens " + Screens.target(shadowOf(notification.contentIntent).getSavedIntent()));
            }
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = Screens.idName(view);
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                System.out.println(indent + id + "#" + i + ": " + firstText(list.getAdapter().getView(i, null, list)));
            }
        } else if (view instanceof EditText) {
            EditText field = (EditText) view;
            System.out.println(indent + id + " [" + field.getText() + "] hint: " + field.getHint()
                    + (field.getError() == null ? "" : " error: " + field.getError()));
        } else if (view instanceof TextView) {
            System.out.println(indent + (id == null ? "" : id + ": ") + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println(indent + id + " shows " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (id != null && !(view instanceof ViewGroup)) {
            System.out.println(indent + id);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (!(view instanceof Toolbar) || Screens.idName(child) != null) {
                    print(child, indent);
                }
            }
        }
    }

    private static String firstText(View row) {
        if (row instanceof TextView) {
            return ((TextView) row).getText().toString();
        }
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                String text = firstText(((ViewGroup) row).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
