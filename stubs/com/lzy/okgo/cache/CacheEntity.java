// Stand-in for OkGo's CacheEntity (not served here): one cached body and when it was stored.
package com.lzy.okgo.cache;

public class CacheEntity {
    public static final long CACHE_NEVER_EXPIRE = -1;
    private final String data;
    private final long localTime;

    public CacheEntity(String data, long localTime) {
        this.data = data;
        this.localTime = localTime;
    }

    public String getData() {
        return data;
    }

    public boolean isExpire(long cacheTime, long now) {
        return cacheTime != CACHE_NEVER_EXPIRE && localTime + cacheTime < now;
    }
}
