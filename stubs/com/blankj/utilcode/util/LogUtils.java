// Stand-in for AndroidUtilCode's LogUtils (see Utils): writes to android.util.Log under the global
// tag, with the caller as a head line and a border when those switches are on.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {
    private static final Config CONFIG = new Config();

    public static Config getConfig() {
        return CONFIG;
    }

    public static void e(Object... contents) {
        StringBuilder body = new StringBuilder();
        for (Object content : contents) {
            body.append(body.length() > 0 ? "\n" : "")
                    .append(content instanceof Throwable ? Log.getStackTraceString((Throwable) content) : content);
        }
        if (CONFIG.logHead) {
            StackTraceElement caller = new Throwable().getStackTrace()[1];
            body.insert(0, Thread.currentThread().getName() + ", " + caller + "\n");
        }
        String text = body.toString();
        if (CONFIG.border) {
            text = "┌────\n│ " + text.replace("\n", "\n│ ") + "\n└────";
        }
        Log.e(CONFIG.globalTag, text);
    }

    public static class Config {
        /**
         * The tag starts empty and the head line and border start off here. AndroidUtilCode starts
         * with the head line and border on, and tags a blank-tagged log with the caller's file
         * name.
         */
        private String globalTag = "";
        private boolean logHead;
        private boolean border;

        public Config setGlobalTag(String tag) {
            globalTag = tag;
            return this;
        }

        public Config setLogHeadSwitch(boolean logHeadSwitch) {
            logHead = logHeadSwitch;
            return this;
        }

        public Config setBorderSwitch(boolean borderSwitch) {
            border = borderSwitch;
            return this;
        }
    }
}
