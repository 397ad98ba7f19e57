/*
 * Wraps the shop backend's verification (write-off) endpoints for orders, bookings, time-limited
 * activity goods and member coupons as static calls that each return an Observable. Every method
 * either builds a new HashMap of string parameters or takes one from the caller. It then passes
 * the HTTP method, the endpoint, the response bean class and that map to RxUtils, and returns its
 * Observable without further work. Orders, activity goods and coupons each pair a GET that fetches
 * info for a code with a POST that completes the verification, while bookings are completed
 * through POST calls only.
 */
package com.evtevia.shopassistant.api;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.bean.writeoff.OrderConfirmBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffBookingErrorBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffBookingRecordCountBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffBookingRecordListBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffCouponBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffCouponRecordBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffRecordCountBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffRecordListBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffTimeGoodsBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffTimeGoodsRecordCountBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffTimeGoodsRecordListBean;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * The class has no fields and only static methods, so calls need no instance and may be made in
 * any order.
 */
public class WriteoffServiceApi {

    /**
     * 核销记录
     *
     * @param page
     * @param search
     */
    public static Observable<WriteoffRecordListBean> getWriteoffRecordList(String page, String search) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("search", search);
        // The page size is fixed at 15 rows per request, so the caller only advances page to move
        // through the records. Search goes into the map even when null, and how a null value is
        // sent is left to RxUtils.
        map.put("pagesize", "15");
        return RxUtils.requestWithParams(HttpMethod.GET,"https://shop.example/shop/manage/order/verify/verify-log", WriteoffRecordListBean.class, map);
    }

    /**
     * 核销统计
     */
    public static Observable<WriteoffRecordCountBean> getWriteoffRecordCount() {
        // No parameters are sent, so RxUtils.request is used instead of requestWithParams.
        return RxUtils.request(HttpMethod.GET,"https://shop.example/shop/manage/order/verify/verify-count", WriteoffRecordCountBean.class);
    }

    /**
     * 获取订单核销信息
     *
     * @param finish_code
     */
    public static Observable<OrderConfirmBean> getOrderConfirm(String finish_code) {
        Map<String, String> map = new HashMap<>();
        map.put("finish_code", finish_code);
        // This is the same endpoint that finishOrderVerify posts to. The two calls differ only in
        // HTTP method (GET here) and in the extra order_id sent there.
        return RxUtils.requestWithParams(HttpMethod.GET,"https://shop.example/shop/manage/order/verify/finish", OrderConfirmBean.class, map);
    }

    /**
     * 核销订单
     *
     * @param finish_code
     * @param order_id
     */
    public static Observable<BaseResponse> finishOrderVerify(String finish_code, String order_id) {
        Map<String, String> map = new HashMap<>();
        map.put("finish_code", finish_code);
        map.put("order_id", order_id);
        // This is the same endpoint as getOrderConfirm, sent as POST with order_id alongside
        // finish_code.
        return RxUtils.requestWithParams(HttpMethod.POST,"https://shop.example/shop/manage/order/verify/finish", BaseResponse.class, map);
    }


    /**
     * 根据核销码直接核销订单
     * @param finishCode
     * @param orderId
     */
    public static Observable<WriteoffBookingErrorBean> finishBookingMobile(String finishCode, String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("finish_code", finishCode);
        map.put("order_id", orderId);
        // Unlike finishBooking, no password is sent. The reply is parsed as
        // WriteoffBookingErrorBean rather than BaseResponse, so the caller reads the outcome from
        // that bean.
        return RxUtils.requestWithParams(HttpMethod.POST,"https://shop.example/shop/apps/booking/manage/index/finish-mobile", WriteoffBookingErrorBean.class, map);
    }


    /**
     * 预约批量核验
     * @param orderId
     * @param password
     */
    public static Observable<BaseResponse> batchVerifyBookings(String orderId, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("password", password);
        // Only order_id and password are sent here. Unlike finishBooking, no finish_code is
        // included.
        return RxUtils.requestWithParams(HttpMethod.POST,"https://shop.example/shop/apps/booking/manage/index/listbatch", BaseResponse.class, map);
    }


    /**
     * 预约核销
     * @param finishCode
     * @param orderId
     * @param password
     */
    public static Observable<BaseResponse> finishBooking(String finishCode, String orderId, String password) {
        Map<String, String> map = new HashMap<>();
        // HashMap keeps no insertion order, so putting password first does not fix the order in
        // which parameters are sent.
        map.put("password", password);
        map.put("finish_code", finishCode);
        map.put("order_id", orderId);
        return RxUtils.requestWithParams(HttpMethod.POST,"https://shop.example/shop/apps/booking/manage/index/finish", BaseResponse.class, map);
    }

    /**
     * 预约统计
     */
    public static Observable<WriteoffBookingRecordCountBean> getBookingRecordCount() {
        // This is a parameterless GET, like the other statistics calls.
        return RxUtils.request(HttpMethod.GET,"https://shop.example/shop/apps/booking/manage/index/liststatistic", WriteoffBookingRecordCountBean.class);
    }


    /**
     * 预约记录
     * @param page
     * @param keyword
     */
    public static Observable<WriteoffBookingRecordListBean> getBookingRecordList(String page, String keyword) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("keyword", keyword);
        // The filter goes under the key keyword here, where the order and activity record lists
        // use search. The page size of 15 matches those lists.
        map.put("pagesize", "15");
        return RxUtils.requestWithParams(HttpMethod.GET,"https://shop.example/shop/apps/booking/manage/index/listbookingmobile", WriteoffBookingRecordListBean.class, map);
    }


    /**
     * 获取活动核销信息
     * @param code
     * @param other
     */
    public static Observable<WriteoffTimeGoodsBean> getTimeGoodsWriteoffInfo(String code, String other) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("other", other);
        // Both code and other are forwarded exactly as given, in a map built fresh for this call.
        return RxUtils.requestWithParams(HttpMethod.GET,"https://shop.example/shop/apps/timegoods/manage/check/writeoff-info", WriteoffTimeGoodsBean.class, map);
    }


    /**
     * 提交活动核销
     * @param paramsMap
     */
    public static Observable<BaseResponse> submitWxappWriteoff(Map<String, String> paramsMap) {
        // The caller's map is passed straight to RxUtils, so the caller decides every parameter
        // name and value that is sent.
        return RxUtils.requestWithParams(HttpMethod.POST,"https://shop.example/shop/apps/timegoods/manage/check/wxapp-writeoff", BaseResponse.class, paramsMap);
    }


    /**
     * 限时活动核销记录
     * @param page
     * @param search
     */
    public static Observable<WriteoffTimeGoodsRecordListBean> getTimeGoodsRecordList(String page, String search) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("search", search);
        map.put("pagesize", "15");
        // Paging matches getWriteoffRecordList: a fixed 15 rows per page plus a search filter.
        return RxUtils.requestWithParams(HttpMethod.GET,"https://shop.example/shop/apps/timegoods/manage/check/list", WriteoffTimeGoodsRecordListBean.class, map);
    }

    /**
     * 限时活动核销统计
     */
    public static Observable<WriteoffTimeGoodsRecordCountBean> getTimeGoodsRecordCount() {
        return RxUtils.request(HttpMethod.GET,"https://shop.example/shop/apps/timegoods/manage/check/statistics", WriteoffTimeGoodsRecordCountBean.class);
    }


    /**
     * 获取优惠券核销信息
     * @param code
     */
    public static Observable<WriteoffCouponBean> getCouponVerifyInfo(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        // Only the coupon code is sent. confirmCouponVerify then posts whatever map the caller
        // builds.
        return RxUtils.requestWithParams(HttpMethod.GET,"https://shop.example/shop/manage/member/coupon/get-verify-info", WriteoffCouponBean.class, map);
    }


    /**
     * 确认核销优惠券
     * @param paramsMap
     */
    public static Observable<BaseResponse> confirmCouponVerify(Map<String, String> paramsMap) {
        // As with submitWxappWriteoff, the parameters come entirely from the caller's map.
        return RxUtils.requestWithParams(HttpMethod.POST,"https://shop.example/shop/manage/member/coupon/confirm-verify", BaseResponse.class, paramsMap);
    }


    /**
     * 优惠券核销记录
     * @param page
     */
    public static Observable<WriteoffCouponRecordBean> getCouponVerifyLogs(String page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        // Coupon logs use a page size of 20, not the 15 of the other record lists, and take no
        // search filter. Changing one list's size therefore leaves the others unchanged.
        map.put("pagesize", "20");
        return RxUtils.requestWithParams(HttpMethod.GET,"https://shop.example/shop/manage/member/coupon/get-verify-logs", WriteoffCouponRecordBean.class, map);
    }
}
