// Stand-in for AndroidUtilCode's Utils (the 1.30.x that is served has another crash listener):
// keeps the application for the other utils.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        // Gives null before init, unlike AndroidUtilCode, which looks the application up by
        // reflection.
        return app;
    }
}
