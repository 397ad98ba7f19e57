/*
 * Persists OkHttp cookies per host as a string set in the "cookies" preference file, so they
 * survive a restart. saveCookie merges newly received cookies into those already stored for the
 * host. loadCookie returns the stored cookies that match a request URL. Both read through stored,
 * which parses the strings and drops expired entries. Both public methods are synchronized, so a
 * merge never interleaves with a read.
 */
package com.evtevia.shopassistant.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.cookie.store.CookieStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies of each host in the app's SharedPreferences, so they last across restarts.
 * Expired cookies are dropped.
 */
public class ShopAssistantCookieStore implements CookieStore {
    private final SharedPreferences sp;

    public ShopAssistantCookieStore(Context context) {
        sp = context.getSharedPreferences("cookies", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        Set<String> values = new HashSet<>();
        for (Cookie cookie : stored(url)) {
            boolean replaced = false;
            for (Cookie update : cookies) {
                // A stored cookie counts as replaced when any update has the same name, domain and
                // path. For example, a stored sid=1 on / is dropped when sid=2 on / arrives.
                replaced |= update.name().equals(cookie.name()) && update.domain().equals(cookie.domain())
                        && update.path().equals(cookie.path());
            }
            if (!replaced) {
                values.add(cookie.toString());
            }
        }
        for (Cookie cookie : cookies) {
            // Only cookies whose expiry is still ahead are written, so an update with a past
            // expiry removes the old cookie without adding itself. A cookie without Expires, such
            // as sid=abc; Path=/, passes because OkHttp gives it the maximum expiry.
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                values.add(cookie.toString());
            }
        }
        // The host's whole set is rewritten, so expired entries filtered out by stored also leave
        // the disk here.
        sp.edit().putStringSet(url.host(), values).apply();
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (Cookie cookie : stored(url)) {
            // matches compares the cookie's domain, path and secure flag with the request URL.
            if (cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    /** The unexpired cookies kept for the url's host. */
    private List<Cookie> stored(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (String value : sp.getStringSet(url.host(), new HashSet<>())) {
            // Each stored string is parsed against the current URL; a string that fails to parse
            // comes back null and is skipped.
            Cookie cookie = Cookie.parse(url, value);
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
