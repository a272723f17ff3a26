/*
 * Shows a long or short Toast, including a long one that uses the alert_no_internet string
 * resource.
 */
package com.elrara.teachapp.util;

import android.content.Context;
import android.widget.Toast;

import com.elrara.teachapp.R;

public class ToastUtils {

    public static void showLongToast(Context context, String message) {
        // Call this from a thread with a Looper, normally the main thread, because Toast.makeText
        // needs one.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showNoInternetAlert(Context context) {
        showLongToast(context, context.getResources().getString(R.string.alert_no_internet));
    }
}
