/*
 * Builds an OkHttp Request from a method, a URL and a string map, runs it synchronously through
 * OkGo on an io thread, and parses the body on that same thread before the result is handed to the
 * main thread. build decides where the request goes and how the params travel, and parse decides
 * the result type. parse also turns a nonzero error envelope into onError. When the API_ORIGIN
 * system property is set, it redirects the scheme, host and port of every request but keeps its
 * path and query.
 */
package com.evtevia.shopassistant.api;

import com.easy.module.net.BaseResponse;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Runs a backend request through OkGo off the main thread and delivers the parsed bean on it.
 * GET sends params as the query, POST as form fields; a null value leaves its key out.
 */
public class RxUtils {
    /** System property: an origin such as http://127.0.0.1:8080 that every request is sent to. */
    public static final String API_ORIGIN = "shopassistant.api.origin";
    /**
     * Shared by every parse call.
     */
    private static final Gson GSON = new Gson();

    public static <T> Observable<T> request(HttpMethod method, String url, Class<T> clazz) {
        // Passing null params means build adds no query and no form fields.
        return requestWithParams(method, url, clazz, null);
    }

    public static <T> Observable<T> request(HttpMethod method, String url, Class<T> clazz, Map<String, String> params) {
        return requestWithParams(method, url, clazz, params);
    }

    public static <T> Observable<T> requestWithParams(HttpMethod method, String url, Class<T> clazz, Map<String, String> params) {
        // fromCallable defers the network call until subscription, so nothing is sent unless
        // someone subscribes. An exception thrown by execute or parse reaches onError on the main
        // thread.
        return Observable.fromCallable(() -> parse(OkGo.getInstance().execute(build(method, url, params)), clazz))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static Request build(HttpMethod method, String url, Map<String, String> params) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        String origin = System.getProperty(API_ORIGIN);
        if (origin != null && !origin.isEmpty()) {
            HttpUrl target = HttpUrl.get(origin);
            urlBuilder.scheme(target.scheme()).host(target.host()).port(target.port());
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // A null value drops the key entirely, while an empty string is still sent as
                // key=. The tests rely on this difference.
                if (param.getValue() == null) {
                    continue;
                }
                // Only GET puts params in the query; every other method puts them in the form
                // body.
                if (method == HttpMethod.GET) {
                    urlBuilder.addQueryParameter(param.getKey(), param.getValue());
                } else {
                    form.add(param.getKey(), param.getValue());
                }
            }
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build());
        // Any method other than GET is sent as a POST carrying the form, even when the form has no
        // fields.
        return method == HttpMethod.GET ? request.get().build() : request.post(form.build()).build();
    }

    /** String.class gets the raw body; a BaseResponse with an error other than 0 fails. */
    private static <T> T parse(String body, Class<T> clazz) throws Exception {
        // String.class skips Gson, so a body that is a JSON array or not an envelope is returned
        // unchanged.
        if (clazz == String.class) {
            return clazz.cast(body);
        }
        T bean = GSON.fromJson(body, clazz);
        // Only BaseResponse subclasses are checked for an error; other bean types are returned as
        // Gson produced them.
        if (bean instanceof BaseResponse && ((BaseResponse) bean).getError() != 0) {
            throw new Exception(((BaseResponse) bean).getMessage());
        }
        return bean;
    }
}
