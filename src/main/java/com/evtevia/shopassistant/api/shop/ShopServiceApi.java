/*
 * Static wrappers for shop-level requests: the update check, shop and store switching, dashboard
 * data, statistics, notices, settings and permissions. Each method collects string parameters and
 * calls RxUtils.request with the HTTP method, endpoint and response bean, then returns that
 * Observable. getTopRank alone returns the raw String body and picks between two endpoints by an
 * int flag. getShopList alone writes into the caller's map. No fields exist, so calls share no
 * state here.
 */
package com.evtevia.shopassistant.api.shop;

import android.text.TextUtils;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.api.RxUtils;
import com.evtevia.shopassistant.bean.account.PowerBean;
import com.evtevia.shopassistant.bean.number.GoodChartBean;
import com.evtevia.shopassistant.bean.number.GoodsPayBean;
import com.evtevia.shopassistant.bean.number.StaticIndexBean;
import com.evtevia.shopassistant.bean.number.StoreStatisticsBean;
import com.evtevia.shopassistant.bean.number.StoreStatisticsScreenBean;
import com.evtevia.shopassistant.bean.shop.AppListBean;
import com.evtevia.shopassistant.bean.shop.NoticeListBean;
import com.evtevia.shopassistant.bean.shop.SettingsBean;
import com.evtevia.shopassistant.bean.shop.ShopDatasBean;
import com.evtevia.shopassistant.bean.shop.ShopListBean;
import com.evtevia.shopassistant.bean.shop.ShopStoreInfoBean;
import com.evtevia.shopassistant.bean.shop.StoreDashboardBean;
import com.evtevia.shopassistant.bean.shop.StoreDatasBean;
import com.evtevia.shopassistant.bean.shop.StoreDealInfoBean;
import com.evtevia.shopassistant.bean.shop.StoreOrdersBean;
import com.evtevia.shopassistant.bean.shop.WriteOffScoreBean;
import com.evtevia.shopassistant.bean.store.RemoteVersionData;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 店铺 Api
 */
public class ShopServiceApi {
    /**
     * APP 端 检测 APP 更新
     */
    public static Observable<RemoteVersionData> checkAppUpdate() {
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/manageapp/manage/update/check",
                RemoteVersionData.class);
    }

    /**
     * APP 端 获取店铺列表
     *
     * @param mParams 请求参数
     */
    public static Observable<ShopListBean> getShopList(Map<String, String> mParams) {
        // This writes into the caller's map, so after the call the map holds source=assistant and
        // any earlier source value is overwritten. An unmodifiable map would make put throw
        // UnsupportedOperationException, and a null map throws NullPointerException.
        mParams.put("source", "assistant");
        return RxUtils.request(HttpMethod.GET, "https://shop.example/api/site/account/shops/list", ShopListBean.class, mParams);
    }

    /**
     * APP 端 获取登录店铺信息
     *
     * @param mParams 请求参数
     */
    public static Observable<ShopStoreInfoBean> getShopStoreInfo(Map<String, String> mParams) {
        // The caller's map is sent unchanged, with no source key added as in getShopList.
        return RxUtils.request(HttpMethod.GET, "https://shop.example/api/site/account/shops/index/shop-info",
                ShopStoreInfoBean.class, mParams);
    }

    /**
     * APP 端 切换店铺
     *
     * @param mId 店铺 id
     */
    public static Observable<BaseResponse> switchShop(String mId) {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("id", mId);
        // A shop switch always adds enter_flag=1 beside the id. switchStore below sends the id
        // alone.
        mParams.put("enter_flag", "1");
        return RxUtils.request(HttpMethod.GET, "https://shop.example/api/site/account/shops/switch", BaseResponse.class, mParams);
    }

    /**
     * APP 端 切换门店
     *
     * @param mId 门店 id
     */
    public static Observable<BaseResponse> switchStore(String mId) {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("id", mId);
        return RxUtils.request(HttpMethod.GET, "https://shop.example/api/site/account/shops/switch-store",
                BaseResponse.class, mParams);
    }

    /**
     * APP 端 获取主页信息
     */
    public static Observable<StoreDashboardBean> getStoreDashboard() {
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/dashboard", StoreDashboardBean.class);
    }

    /**
     * APP 端 拉取首页交易数据
     *
     * @param mDealInfoType 交易数据类型
     */
    public static Observable<StoreDealInfoBean> getStoreDealInfo(String mDealInfoType) {
        Map<String, String> mParams = new HashMap<>();
        // The type string is passed through as given, so valid values are set by the caller.
        mParams.put("type", mDealInfoType);
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/dashboard/deal-info",
                StoreDealInfoBean.class, mParams);
    }

    /**
     * APP 端 拉取首页订单数据
     */
    public static Observable<StoreOrdersBean> getStoreOrders() {
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/order/index", StoreOrdersBean.class);
    }

    /**
     * 获取数字预览数据
     *
     * @param mIsYesterday 作为 is_yesterday 参数传入
     */
    public static Observable<StaticIndexBean> getStaticIndex(String mIsYesterday) {
        Map<String, String> mParams = new HashMap<>();
        // The flag is a string chosen by the caller and is not mapped from a boolean as the goods
        // API does.
        mParams.put("is_yesterday", mIsYesterday);
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/statistics/index", StaticIndexBean.class,
                mParams);
    }

    /**
     * 商品-付款商品件数
     *
     * @param mDateType 日期类型
     */
    public static Observable<GoodsPayBean> getGoodsPayNumber(String mDateType) {
        Map<String, String> mParams = new HashMap<>();
        // The date type travels under the key date, not type.
        mParams.put("date", mDateType);
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/statistics/goods/number",
                GoodsPayBean.class, mParams);
    }


    /**
     * Posts no body; start and end go as query keys start and end, and both are put even when null
     * or empty, unlike getTopRank.
     */
    public static Observable<GoodChartBean> getGoodChart(String mStartDate, String mEndDate) {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("start", mStartDate);
        mParams.put("end", mEndDate);
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/statistics/goods/chart",
                GoodChartBean.class, mParams);
    }

    /**
     * App 端 店铺统计
     *
     * @param mPayStartDate 开始时间
     * @param mPayEndDate   结束时间
     */
    public static Observable<ShopDatasBean> getShopTradeDatas(String mPayStartDate,
                                                              String mPayEndDate) {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("start", mPayStartDate);
        mParams.put("end", mPayEndDate);
        // Uses the same start and end keys as the goods chart, just against the trade statistics
        // endpoint.
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/statistics/trade", ShopDatasBean.class, mParams);
    }

    /**
     * APP 端 获取门店每日数据
     *
     * @param mStartTime       开始时间
     * @param mEndTime         结束时间
     * @param mScreenCondition 筛选条件
     */
    public static Observable<StoreDatasBean> getStoreDailyDatas(String mStartTime,
                                                                String mEndTime,
                                                                String mScreenCondition) {
        Map<String, String> mParams = new HashMap<>();
        // The range goes as two indexed keys, time[0] and time[1], and screen_type is fixed to
        // day. Example: start A and end B send time[0]=A, time[1]=B, screen_type=day.
        mParams.put("time[0]", mStartTime);
        mParams.put("time[1]", mEndTime);
        mParams.put("screen_type", "day");
        mParams.put("screen_condition", mScreenCondition);
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/store/store/store-statistic/get-daily-data",
                StoreDatasBean.class, mParams);
    }

    /**
     * APP 端 通知公告列表
     *
     * @param mPage 页码
     */
    public static Observable<NoticeListBean> getNoticeList(String mPage) {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("page", mPage);
        // The page size is fixed at 15, so only the page number varies between calls.
        mParams.put("pagesize", "15");
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/site/notice/list", NoticeListBean.class,
                mParams);
    }

    /**
     * APP 端 获取设置
     */
    public static Observable<SettingsBean> getSettings() {
        return RxUtils.request(HttpMethod.GET, "https://shop.example/api/site/settings/get", SettingsBean.class);
    }

    /**
     * APP 端  获取权限
     */
    public static Observable<PowerBean> getPower() {
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/perm/get", PowerBean.class);
    }

    /**
     * APP 端  获取金额
     */
    public static Observable<BaseResponse> getAllPayPrice() {
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/statistics/trade/get-all-pay-price",
                BaseResponse.class);
    }

    /**
     * 商品或会员排行
     *
     * @param mType 1 为商品排行，其他为会员排行
     */
    public static Observable<String> getTopRank(String mTopType, String mStartDate,
                                                String mEndDate, int mType) {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("type", mTopType);
        // TextUtils.isEmpty is true for null and "", so either bound is simply left out when
        // missing, which leaves the range open on that side. The type key is always sent.
        if (!TextUtils.isEmpty(mStartDate)) {
            mParams.put("start", mStartDate);
        }
        if (!TextUtils.isEmpty(mEndDate)) {
            mParams.put("end", mEndDate);
        }
        String requestUrl;
        // Only the exact value 1 picks the goods ranking. Example: 1 goes to the top-goods
        // endpoint, while 0, 2 or -1 go to the top-member endpoint. Both replies come back as a
        // raw String for the caller to parse.
        if (mType == 1) {
            requestUrl = "https://shop.example/shop/manage/statistics/goods/get-top-good";
        } else {
            requestUrl = "https://shop.example/shop/manage/statistics/member/get-top-member";
        }
        return RxUtils.request(HttpMethod.GET, requestUrl, String.class, mParams);
    }

    /**
     * APP 端 门店统计
     *
     * @param mType 统计类型，为 null 时不传
     */
    public static Observable<StoreStatisticsBean> getStoreStatistics(String mType) {
        Map<String, String> mParams = new HashMap<>();
        // Only null omits the key. An empty string is still sent as type=, which differs from
        // getTopRank's empty check.
        if (mType != null) {
            mParams.put("type", mType);
        }
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/store/store/store-statistic/detail",
                StoreStatisticsBean.class, mParams);
    }

    /**
     * 获取门店统计模块筛选模板
     *
     * @param mStartDate 筛选的开始时间
     * @param mEndDate   筛选的结束时间
     */
    public static Observable<StoreStatisticsScreenBean> getStoreStatisticsScreen(String mStartDate,
                                                                                 String mEndDate) {
        // Both dates are packed by string concatenation into one JSON object sent as the single
        // time parameter. Example: start S and end E give {"start_time":"S","end_time":"E"}.
        String time = "{\"start_time\":\"" + mStartDate + "\",\"end_time\":\"" + mEndDate + "\"}";
        Map<String, String> mParams = new HashMap<>();
        mParams.put("time",time);
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/store/manage/store-statistic/get-all-screen",
                StoreStatisticsScreenBean.class, mParams);
    }

    /**
     * APP 端拉取当前店铺APP权限
     */
    public static Observable<AppListBean> getAppList() {
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/manage/perm/has", AppListBean.class);
    }

    /**
     * 核销排行榜
     */
    public static Observable<WriteOffScoreBean> getWriteOffRank(Map<String, String> mParams) {
        // The caller's filter map is forwarded unchanged, with no keys added here.
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/store/store/store-statistic/verify-rank",
                WriteOffScoreBean.class, mParams);
    }
}
