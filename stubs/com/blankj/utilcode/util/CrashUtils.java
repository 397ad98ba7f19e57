// Stand-in for AndroidUtilCode's CrashUtils (see Utils): an uncaught exception is written to a new
// file in the crash folder, handed to the listener, then to the handler that was there before.
package com.blankj.utilcode.util;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CrashUtils {
    private static final Thread.UncaughtExceptionHandler DEFAULT_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    public interface OnCrashListener {
        void onCrash(String crashInfo, Throwable e);
    }

    public static void init(File crashDir, OnCrashListener listener) {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            String report = "Time: " + time + "\nThread: " + thread.getName() + "\n" + Log.getStackTraceString(e);
            crashDir.mkdirs();
            try (Writer writer = new FileWriter(new File(crashDir, "crash_" + time.replaceAll("[ :.]", "-") + ".txt"))) {
                writer.write(report);
            } catch (IOException ignored) {
                // The listener still gets the report.
            }
            listener.onCrash(report, e);
            if (DEFAULT_HANDLER != null) {
                DEFAULT_HANDLER.uncaughtException(thread, e);
            }
        });
    }
}

