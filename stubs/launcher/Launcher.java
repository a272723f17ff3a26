// Stand-in for the phone's launcher and screen: runs the app in Robolectric and prints what it shows.
// A test source, not a test (mvn test does not run it): mvn -q test -Dtest=Launcher -Dsteps="Enter,Teachers"
// Steps, separated by commas: ID taps a view (or the view with that text), ID=text types into a field,
// ID#N taps row N of a list, back presses back.

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toolbar;

import com.elrara.teachapp.Screens;
import com.elrara.teachapp.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayDeque;
import java.util.Deque;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private final Deque<Activity> stack = new ArrayDeque<>();
    private final Deque<Integer> requestCodes = new ArrayDeque<>();
    private String lastToast;

    @Test
    public void run() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application " + app.getClass().getName());
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        settle();
        for (String step : System.getProperty("steps", "").split(",")) {
            if (stack.isEmpty() || step.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + step.trim());
            perform(stack.peek(), step.trim());
            settle();
        }
    }

    private void perform(Activity activity, String step) {
        if (step.equals("back")) {
            activity.onBackPressed();
        } else if (step.matches(".+#\\d+")) {
            AdapterView<?> list = (AdapterView<?>) view(activity, step.substring(0, step.lastIndexOf('#')));
            int row = Integer.parseInt(step.substring(step.lastIndexOf('#') + 1));
            list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        } else if (step.contains("=")) {
            ((EditText) view(activity, step.substring(0, step.indexOf('=')))).setText(step.substring(step.indexOf('=') + 1));
        } else {
            view(activity, step).performClick();
        }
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
            stack.push(Robolectric.buildActivity(type, intent).setup().get());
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
                } else {
                    System.out.println("  intent leaving the app: " + started.intent + " data=" + started.intent.getDataString()
                            + " extras=" + (started.intent.getExtras() == null ? "{}" : started.intent.getExtras().keySet()
                            .stream().map(k -> k + "=" + started.intent.getExtras().get(k)).toList()));
                }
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

    private void close(Activity activity) {
        boolean top = stack.peek() == activity;
        int requestCode = requestCodes.remove();
        stack.remove(activity);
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
        String toast = Screens.toast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("  toast: " + toast);
        }
        lastToast = toast;
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog: " + shadowOf(dialog).getMessage());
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
