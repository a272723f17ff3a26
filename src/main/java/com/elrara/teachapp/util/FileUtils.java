/*
 * Reads and writes UTF-8 text in the app's private internal storage and reads files from the APK
 * assets. I/O failures are logged through Logger and not thrown. Reads return null on failure, so
 * callers must check for null, while a failed write leaves only a log line.
 */
package com.elrara.teachapp.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    public static void writeFile(String fileName, String content, Context context) {
        // MODE_PRIVATE replaces any existing file of the same name rather than appending to it.
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger.error("FileUtils", "cannot write " + fileName + ": " + e.getMessage());
        }
    }

    public static String readFile(String fileName, Context context) {
        try {
            // A missing file surfaces as FileNotFoundException, an IOException, so it also logs
            // and gives null.
            return read(context.openFileInput(fileName));
        } catch (IOException e) {
            Logger.error("FileUtils", "cannot read " + fileName + ": " + e.getMessage());
            return null;
        }
    }

    public static String readAssetFile(String fileName, Context context) {
        try {
            return read(context.getAssets().open(fileName));
        } catch (IOException e) {
            Logger.error("FileUtils", "cannot read asset " + fileName + ": " + e.getMessage());
            return null;
        }
    }

    public static boolean assetFileExists(String fileName, Context context) {
        try {
            // Opening the asset is the only existence test, and the stream is closed at once so it
            // is not left open.
            context.getAssets().open(fileName).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean internalFileExists(String fileName, Context context) {
        // Checks only the app's internal files directory, the same place that writeFile and
        // readFile use.
        return new File(context.getFilesDir(), fileName).exists();
    }

    public static String getFileExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Only the text after the last dot counts: "notes.v2.pdf" gives "pdf", ".bashrc" gives
        // "bashrc", and a name with no dot gives an empty string.
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    private static String read(InputStream in) throws IOException {
        // The passed stream is closed here whether or not the read succeeds.
        try (InputStream input = in) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
