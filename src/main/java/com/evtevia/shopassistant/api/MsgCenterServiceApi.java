/*
 * Static wrappers for the message center: a paged list of 30 per page, the detail of one message,
 * and clearing all messages, each through RxUtils.request.
 */
package com.evtevia.shopassistant.api;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.bean.msgCenter.MsgCenterDetailBean;
import com.evtevia.shopassistant.bean.msgCenter.MsgCenterListBean;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息中心接口
 */

public class MsgCenterServiceApi {

    public static Observable<MsgCenterListBean> listMessages(String page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("pagesize", "30");
        return RxUtils.request(HttpMethod.GET, "https://store.example/shop/apps/manageapp/manage/message/list", MsgCenterListBean.class, params);
    }

    /**
     * The int id is turned into its decimal string, so 42 is sent as "42".
     */
    public static Observable<MsgCenterDetailBean> getMessageDetail(int msgId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(msgId));
        return RxUtils.request(HttpMethod.GET, "https://store.example/shop/apps/manageapp/manage/message/detail", MsgCenterDetailBean.class, params);
    }

    /**
     * Clearing uses GET with no parameters.
     */
    public static Observable<BaseResponse> clearMessages() {
        return RxUtils.request(HttpMethod.GET, "https://store.example/shop/apps/manageapp/manage/message/clear", BaseResponse.class);
    }
}
