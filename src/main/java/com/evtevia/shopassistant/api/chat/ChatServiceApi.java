/*
 * Wraps the customer-service chat endpoints. These cover setup, listing active, history and queued
 * conversations, loading messages and session details, reading member info and access records,
 * saving settings, and listing or clearing order notices. Each static method packs its arguments
 * into a new HashMap or forwards the caller's map. It then passes the HTTP method, endpoint and
 * response bean class to RxUtils and returns the resulting Observable. Only the two settings saves
 * use POST, and every other call, including clearing notices, is a GET. There are no fields, so
 * calls share no state.
 */
package com.evtevia.shopassistant.api.chat;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.api.RxUtils;
import com.evtevia.shopassistant.bean.chat.ChatAccessInfo;
import com.evtevia.shopassistant.bean.chat.CustomerSetting;
import com.evtevia.shopassistant.bean.chat.MemberInfo;
import com.evtevia.shopassistant.bean.chat.MessageListBean;
import com.evtevia.shopassistant.bean.chat.OnlineChannelBean;
import com.evtevia.shopassistant.bean.chat.OrderNoticeList;
import com.evtevia.shopassistant.bean.chat.list.ConversationDetailResponse;
import com.evtevia.shopassistant.bean.chat.list.ConversationInitResult;
import com.evtevia.shopassistant.bean.chat.list.ConversationList;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ChatServiceApi {
    /**
     * Web客服初始化
     */
    public static Observable<ConversationInitResult> getConversationInit() {
        return RxUtils.request(HttpMethod.GET,"https://shop.example/shop/apps/customer/customer/init", ConversationInitResult.class);
    }


    /**
     * 获取我的进行中的会话
     */
    public static Observable<ConversationList> getSessions(String keywords) {
        Map<String, String> map = new HashMap<>();
        // The keywords value is put into the map even when null. The active, history and queue
        // lists all parse into the same ConversationList bean.
        map.put("keywords", keywords);
        return RxUtils.requestWithParams(HttpMethod.GET,"https://shop.example/shop/apps/customer/customer/get-sessions", ConversationList.class, map);
    }

    /**
     * 获取历史会话
     *
     * @param keywords
     */
    public static Observable<ConversationList> getHistorySessions(String keywords) {
        Map<String, String> map = new HashMap<>();
        map.put("keywords", keywords);
        return RxUtils.requestWithParams(HttpMethod.GET,"https://shop.example/shop/apps/customer/customer/get-history-sessions", ConversationList.class, map);
    }


    /**
     * 获取聊天记录
     *
     * @param last_id
     * @param session_id
     */
    public static Observable<MessageListBean> getMessages(String last_id, String session_id) {
        Map<String, String> map = new HashMap<>();
        map.put("last_id", last_id);
        map.put("session_id", session_id);
        // is_history is hard-coded to "0" on every call, so only last_id and session_id vary with
        // the caller.
        map.put("is_history", "0");
        return RxUtils.requestWithParams(HttpMethod.GET,"https://shop.example/shop/apps/customer/customer/get-messages", MessageListBean.class, map);
    }


    /**
     * 获取会员访问记录
     *
     * @param memberId
     * @param sessionId
     */
    public static Observable<ChatAccessInfo> getMemberAccess(String memberId, String sessionId) {
        Map<String, String> map = new HashMap<>();
        map.put("member_id", memberId);
        map.put("session_id", sessionId);
        // Unlike getMemberInfo, this call also sends session_id along with member_id.
        return RxUtils.requestWithParams(HttpMethod.GET,"https://shop.example/shop/apps/customer/manage/session/member/get-access", ChatAccessInfo.class, map);
    }


    /**
     * 获取客户信息
     */
    public static Observable<MemberInfo> getMemberInfo(String memberId) {
        Map<String, String> map = new HashMap<>();
        map.put("member_id", memberId);
        return RxUtils.requestWithParams(HttpMethod.GET,"https://shop.example/shop/apps/customer/manage/session/member/get-info", MemberInfo.class, map);
    }


    /**
     * 获取Web客服设置信息
     */
    public static Observable<CustomerSetting> getCustomerSettings() {
        return RxUtils.request(HttpMethod.GET,"https://shop.example/shop/apps/customer/customer/get-settings", CustomerSetting.class);
    }


    /**
     * 获取订单通知列表
     */
    public static Observable<OrderNoticeList> getOrderNoticeList(String last_order_id) {
        Map<String, String> map = new HashMap<>();
        // The caller's last_order_id is the only parameter and is forwarded unchanged.
        map.put("last_order_id", last_order_id);
        return RxUtils.requestWithParams(HttpMethod.GET,"https://shop.example/shop/apps/customer/manage/order/list", OrderNoticeList.class, map);
    }

    /**
     * 清空订单通知
     */
    public static Observable<BaseResponse> clearOrderNotices() {
        // This call sends no parameters at all, only a GET to the clear endpoint.
        return RxUtils.request(HttpMethod.GET,"https://shop.example/shop/apps/customer/manage/order/clear", BaseResponse.class);
    }


    /**
     * 保存分配设置
     */
    public static Observable<BaseResponse> setAssignSettings(Map<String, String> params) {
        // The caller's map is forwarded as-is, so its keys must already be the names the server
        // expects. setSystemSettings works the same way.
        return RxUtils.requestWithParams(HttpMethod.POST,"https://shop.example/shop/apps/customer/manage/settings/assign/set", BaseResponse.class, params);
    }

    /**
     * 保存系统设置
     */
    public static Observable<BaseResponse> setSystemSettings(Map<String, String> params) {
        return RxUtils.requestWithParams(HttpMethod.POST,"https://shop.example/shop/apps/customer/manage/settings/system/set", BaseResponse.class, params);
    }


    /**
     * 获取排队中的会话
     */
    public static Observable<ConversationList> getQueueSessions(String priority, String from, String channel) {
        Map<String, String> map = new HashMap<>();
        map.put("priority", priority);
        map.put("from", from);
        map.put("channel", channel);
        // All three filters always go into the map, including any that are null.
        return RxUtils.requestWithParams(HttpMethod.GET,"https://shop.example/shop/apps/customer/customer/get-queue-sessions", ConversationList.class, map);
    }


    /**
     * Web 获取会话信息
     */
    public static Observable<ConversationDetailResponse> getSessionDetail(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // The session id is sent under the key id, not session_id as in getMessages.
        return RxUtils.requestWithParams(HttpMethod.GET,"https://shop.example/shop/apps/customer/customer/get-one-session", ConversationDetailResponse.class, map);
    }


    /**
     * 获取渠道列表
     */
    public static Observable<OnlineChannelBean> getOnlineChannels() {
        // This is a parameterless GET, so RxUtils.request is used.
        return RxUtils.request(HttpMethod.GET,"https://shop.example/shop/apps/customer/customer/get-online-channels", OnlineChannelBean.class);
    }

}
