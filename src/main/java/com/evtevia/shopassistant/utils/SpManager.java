/*
 * Gives static access to the shop_assistant preference file, with named getters for the login,
 * session and mode keys. Every accessor goes through sp(), which reopens the file whenever
 * InitApp.appContext is a different object from the one last used. As a result, tests that boot a
 * new application read a fresh file rather than a stale handle.
 */
package com.evtevia.shopassistant.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtevia.shopassistant.InitApp;

/**
 * The app's settings, kept in SharedPreferences of InitApp.appContext. Works before init too: a
 * call opens the file when it is not open for the current context yet.
 */
public class SpManager {
    private static final String NAME = "shop_assistant";
    private static final String SESSION_ID = "session_id";
    private static final String API_TOKEN = "api_token";
    private static final String USER_TOKEN = "user_token";
    private static final String STORE_MODE = "store_mode";
    private static final String MERCH_MODE = "merch_mode";
    private static Context context;
    private static SharedPreferences sp;

    public static void init() {
        context = InitApp.appContext;
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp() {
        // The comparison is by reference, so a new application object, as each Robolectric test
        // creates, triggers init again.
        if (context != InitApp.appContext) {
            init();
        }
        return sp;
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getSessionId() {
        // Missing token and session keys read as an empty string, never null.
        return sp().getString(SESSION_ID, "");
    }

    public static String getApiToken() {
        return sp().getString(API_TOKEN, "");
    }

    public static String getUserToken() {
        return sp().getString(USER_TOKEN, "");
    }

    public static void clearLoginInfo() {
        // Logout removes both tokens but keeps session_id; clearSessionInfo removes that key
        // separately.
        sp().edit().remove(USER_TOKEN).remove(API_TOKEN).apply();
    }

    public static void clearSessionInfo() {
        sp().edit().remove(SESSION_ID).apply();
    }

    public static boolean isStoreMode() {
        // The mode flags read false until they are written.
        return getBoolean(STORE_MODE);
    }

    public static boolean isMerchMode() {
        return getBoolean(MERCH_MODE);
    }
}
