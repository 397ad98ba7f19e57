/*
 * Static wrappers for the member endpoints: listing and fetching members and their trades, and
 * changing an agent's status, deleting an agent or running manual commission. They also cover
 * balance or credit recharge, and listing, choosing and sending coupons. Each packs its arguments
 * into a string map, adds fixed page sizes or flags where needed, and returns the Observable from
 * RxUtils.request.
 */
package com.evtevia.shopassistant.api;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.bean.member.CouponCanAddListBean;
import com.evtevia.shopassistant.bean.member.MemberCouponListBean;
import com.evtevia.shopassistant.bean.member.MemberDealBean;
import com.evtevia.shopassistant.bean.member.MemberInfoBean;
import com.evtevia.shopassistant.bean.member.MemberListBean;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 客户模块接口
 */

public class MemberServiceApi {

    /**
     * Page size is fixed at 15; page and keywords are sent as given, even when null.
     */
    public static Observable<MemberListBean> listMembers(String page, String keywords) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("keywords", keywords);
        params.put("pagesize", "15");
        return RxUtils.request(HttpMethod.GET, "https://store.example/shop/manage/member/list", MemberListBean.class, params);
    }
    /**
     * The argument is sent under the key id.
     */
    public static Observable<MemberInfoBean> getMember( String openid) {
        Map<String, String> params = new HashMap<>();
        params.put("id", openid);
        return RxUtils.request(HttpMethod.GET, "https://store.example/shop/manage/member/get", MemberInfoBean.class, params);
    }
    /**
     * Trades are looked up by member_id, not id.
     */
    public static Observable<MemberDealBean> getMemberTrade( String id) {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", id);
        return RxUtils.request(HttpMethod.GET, "https://store.example/shop/manage/member/get-trade", MemberDealBean.class, params);
    }
    public static Observable<BaseResponse> changeAgentStatus(String memberId, boolean status) {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", memberId);
        // true sends 1 and false sends -1, not 0.
        params.put("status", status?"1":"-1");
        return RxUtils.request(HttpMethod.POST, "https://store.example/shop/apps/commission/manage/agent/change-status", BaseResponse.class, params);
    }
    public static Observable<BaseResponse> deleteAgent(String memberId) {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", memberId);
        return RxUtils.request(HttpMethod.POST, "https://store.example/shop/apps/commission/manage/agent/delete", BaseResponse.class, params);
    }
    public static Observable<BaseResponse> manualCommission(String memberId) {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", memberId);
        return RxUtils.request(HttpMethod.POST, "https://store.example/shop/apps/commission/manage/agent/manual-commission", BaseResponse.class, params);
    }

    /**
     *
     * @param memberId 用户id
     * @param amount   充值金额
     * @param remark   充值备注
     * @param balance  余额充值 : 积分充值
     */
    public static Observable<BaseResponse> rechargeMember(String memberId, String amount, String remark, boolean balance) {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", memberId);
        params.put("sum", amount);
        params.put("remark", remark);
        // balance picks the balance recharge endpoint, otherwise the credit one; the amount goes
        // as sum in both cases.
        return RxUtils.request(HttpMethod.POST, balance?"https://store.example/shop/manage/member/recharge/balance":"https://store.example/shop/manage/member/recharge/credit", BaseResponse.class, params);
    }
    public static Observable<MemberCouponListBean> listMemberCoupons(String memberId,String page) {
        Map<String, String> params = new HashMap<>();
        params.put("member_id",memberId);
        params.put("page", page);
        params.put("pagesize", "15");
        // Only records with status 0 are requested, 15 per page.
        params.put("status", "0");
        return RxUtils.request(HttpMethod.GET, "https://store.example/shop/manage/member/coupon/record", MemberCouponListBean.class, params);
    }

    /**
     *
     * @param memberId 用户id
     * @param page     页码
     * @param keywords 搜索条件
     */
    public static Observable<CouponCanAddListBean> listCouponsCanAdd(String memberId,String page,String keywords) {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", memberId);
        params.put("page", page);
        params.put("keywords", keywords);
        // Candidate coupons come 50 per page, more than the other lists in this class.
        params.put("pagesize", "50");
        return RxUtils.request(HttpMethod.GET, "https://store.example/shop/manage/member/coupon/list", CouponCanAddListBean.class, params);
    }
    /**
     * The caller builds the whole parameter map; nothing is added or checked here.
     */
    public static Observable<BaseResponse> sendCoupon(Map<String, String> params) {
        return RxUtils.request(HttpMethod.POST, "https://store.example/shop/manage/member/coupon/send", BaseResponse.class, params);
    }
}
