// Stand-in for OkGo's HttpMethod (not served here).
package com.lzy.okgo.model;

/**
 * Only GET and POST here, where OkGo also lists PUT, DELETE, HEAD, PATCH, OPTIONS and TRACE.
 */
public enum HttpMethod {
    GET,
    POST
}
