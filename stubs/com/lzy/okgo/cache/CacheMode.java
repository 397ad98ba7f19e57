// Stand-in for OkGo's CacheMode (not served here).
package com.lzy.okgo.cache;

/**
 * Only two modes here, where OkGo also has DEFAULT, IF_NONE_CACHE_REQUEST and
 * FIRST_CACHE_THEN_REQUEST.
 */
public enum CacheMode {
    NO_CACHE,
    /** A request that fails on every attempt answers with the last good body of the same request. */
    REQUEST_FAILED_READ_CACHE
}
