// Stand-in for the push service: issues this install's push token once and keeps it.
package com.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushClient {

    public static void register(Context context) {
        SharedPreferences sp = context.getSharedPreferences("push", Context.MODE_PRIVATE);
        if (!sp.contains("token")) {
            sp.edit().putString("token", UUID.randomUUID().toString()).apply();
        }
    }

    public static String getToken(Context context) {
        return context.getSharedPreferences("push", Context.MODE_PRIVATE).getString("token", null);
    }
}
