/*
 * Thin wrappers over android.util.Log: log writes at verbose level, while debug, info and error
 * write at their matching levels.
 */
package com.elrara.teachapp.util;

import android.util.Log;

public class Logger {

    public static void log(String tag, String message) {
        Log.v(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
