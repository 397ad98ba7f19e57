/*
 * Static wrappers for the order endpoints: list, detail, price change, shipping, pay or finish,
 * pickup and remarks. listOrders writes defaults into the caller's OrderSearchCondition before
 * sending. Price change, send and remark each use one URL, fetched with GET and submitted with
 * POST. The price change and send submissions take a map built by the caller.
 */
package com.evtevia.shopassistant.api;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.bean.order.OrderChangePriceListBean;
import com.evtevia.shopassistant.bean.order.OrderDetailBean;
import com.evtevia.shopassistant.bean.order.OrderListBean;
import com.evtevia.shopassistant.bean.order.OrderRemarksListBean;
import com.evtevia.shopassistant.bean.order.OrderSendInfoBean;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单模块接口
 */

public class OrderServiceApi {

    /**
     * listType is appended to the list URL path as given, so it picks which list is returned.
     */
    public static Observable<OrderListBean> listOrders(String listType, OrderSearchCondition sc) {
        Map<String, String> params = new HashMap<>();
        // keywords has no default and may be sent as null.
        params.put("keywords", sc.keywords);
        // Only a null page becomes 1; an empty page string is sent as is. The other fields replace
        // empty values too.
        if (sc.page == null) {sc.page = "1";}
        params.put("page", sc.page);
        // Defaults are written back into sc, so a reused condition keeps them: an empty pageSize
        // is 15 on every later call.
        if (sc.pageSize == null || sc.pageSize.length() <= 0) {sc.pageSize = "15";}
        params.put("pagesize", sc.pageSize);
        if (sc.keywordsType == null || sc.keywordsType.length() <= 0) {sc.keywordsType = "order_no";}
        params.put("keywords_type", sc.keywordsType);
        if (sc.memberId == null || sc.memberId.length() <= 0) {sc.memberId = "";}
        params.put("member_id", sc.memberId);
        if (sc.facepayCodeId == null || sc.facepayCodeId.length() <= 0) {sc.facepayCodeId = "";}
        params.put("facepay_code_id", sc.facepayCodeId); //  面对面付款二维码ID
        return RxUtils.request(HttpMethod.GET, "https://store.example/shop/manage/order/list/" + listType, OrderListBean.class, params);
    }

    public static Observable<OrderDetailBean> getOrderDetail(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return RxUtils.request(HttpMethod.GET, "https://store.example/shop/manage/order/detail/one", OrderDetailBean.class, params);
    }

    public static Observable<OrderChangePriceListBean> getChangePriceList(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return RxUtils.request(HttpMethod.GET, "https://store.example/shop/manage/order/op/change-price", OrderChangePriceListBean.class, params);
    }

    public static Observable<BaseResponse> changeOrderPrice(Map<String, String> params) {
        return RxUtils.request(HttpMethod.POST, "https://store.example/shop/manage/order/op/change-price", BaseResponse.class, params);
    }

    public static Observable<OrderSendInfoBean> getSendInfo(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return RxUtils.request(HttpMethod.GET, "https://store.example/shop/manage/order/op/send", OrderSendInfoBean.class, params);
    }

    public static Observable<BaseResponse> sendOrder(Map<String, String> params) {
        return RxUtils.request(HttpMethod.POST, "https://store.example/shop/manage/order/op/send", BaseResponse.class, params);
    }

    /**
     * 确认付款或完成
     */
    public static Observable<BaseResponse> payOrFinish(String order_id, String password,boolean isPay) {
        // isPay true posts to pay and false posts to finish; both send the id and password.
        Map<String, String> params = new HashMap<>();
        params.put("id", order_id);
        params.put("password", password);
        return RxUtils.request(HttpMethod.POST, isPay? "https://store.example/shop/manage/order/op/pay":"https://store.example/shop/manage/order/op/finish", BaseResponse.class, params);
    }

    public static Observable<BaseResponse> fetchOrder(String order_id, String password,String mobile) {
        // Pickup posts the order id, mobile and password.
        Map<String, String> params = new HashMap<>();
        params.put("id", order_id);
        params.put("mobile", mobile);
        params.put("password", password);
        return RxUtils.request(HttpMethod.POST, "https://store.example/shop/manage/order/op/fetch", BaseResponse.class, params);
    }

    public static Observable<OrderRemarksListBean> getOrderRemarks(String order_id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", order_id);
        return RxUtils.request(HttpMethod.GET, "https://store.example/shop/manage/order/op/remark", OrderRemarksListBean.class, params);
    }

    public static Observable<BaseResponse> addOrderRemark(String order_id, String remark) {
        Map<String, String> params = new HashMap<>();
        params.put("id", order_id);
        params.put("remark", remark);
        return RxUtils.request(HttpMethod.POST, "https://store.example/shop/manage/order/op/remark", BaseResponse.class, params);
    }

    /**
     * Holder for list filters; every field may be left unset, and listOrders fills in all except
     * keywords.
     */
    public static class OrderSearchCondition {
        public String keywords;
        public String keywordsType;
        public String page;
        public String pageSize;
        public String memberId;
        public String facepayCodeId;
    }
}
