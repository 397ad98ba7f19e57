/*
 * Wraps PushClient. init registers the device, and start reads the token from PushClient and posts
 * it through AccountServiceApi.setAppToken.
 */
package com.evtevia.shopassistant.push.base;

import android.content.Context;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.api.AccountServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.push.PushClient;

import io.reactivex.Observer;

/**
 * Registers this install with the push service and sends its push token to the shop.
 */
public class Pusher {

    public void init(Context context) {
        PushClient.register(context);
    }

    /**
     * Sends the push token with AccountServiceApi.setAppToken; the observer, when given, gets the
     * shop's answer.
     */
    public void start(Context context, Observer<BaseResponse> observer) {
        // Subscribing is what sends the request. Without a caller's observer, the answer is
        // dropped and a failure is only logged by SimpleNetObserver.
        AccountServiceApi.setAppToken(PushClient.getToken(context)).subscribe(observer != null ? observer
                : new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                    }
                });
    }
}
