// Stand-in for OkGo (com.lzy.net:okgo), which no registry here serves: only the members this app
// calls. The HTTP work is OkHttp's.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    /**
     * Cached bodies live only in this map, so they are lost when the process ends; OkGo keeps its
     * cache in a database.
     */
    private final Map<String, CacheEntity> cache = new ConcurrentHashMap<>();
    private Application context;
    private OkHttpClient okHttpClient = new OkHttpClient();
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = CacheEntity.CACHE_NEVER_EXPIRE;
    /**
     * Starts at 0, so each request gets one attempt only; OkGo's retry count defaults to 3.
     */
    private int retryCount;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public OkGo setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public OkGo setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Runs the request and returns its body. A failed attempt (no answer or an HTTP error) is
     * retried up to the retry count; with REQUEST_FAILED_READ_CACHE, when every attempt failed, the
     * last good body of the same request is returned if it has not expired.
     */
    public String execute(Request request) throws IOException {
        String key = request.method() + " " + request.url();
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            key += " " + buffer.readUtf8();
        }
        IOException failure = null;
        for (int attempt = 0; attempt <= retryCount; attempt++) {
            try (Response response = okHttpClient.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + request.url());
                }
                String body = response.body().string();
                if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE) {
                    cache.put(key, new CacheEntity(body, System.currentTimeMillis()));
                }
                return body;
            } catch (IOException e) {
                failure = e;
            }
        }
        CacheEntity cached = cache.get(key);
        if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE && cached != null
                && !cached.isExpire(cacheTime, System.currentTimeMillis())) {
            return cached.getData();
        }
        throw failure;
    }
}
