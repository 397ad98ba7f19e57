/*
 * Static wrappers that turn goods operations into HTTP requests through RxUtils.request, each
 * returning an Observable typed to the bean the response is read into. Most methods build a fresh
 * HashMap of string parameters from their arguments. getGoodsList, saveGoods, saveStoreGoods and
 * getGoodsAuditList instead pass the caller's map through without adding keys. Three methods pick
 * their endpoint at call time: getGoodsList reads store mode and getGoodsAuditList reads merch
 * mode from SpManager, and saveGoods chooses edit or add by whether the map holds goods_id. No
 * state is kept between calls, so the methods can be called in any order.
 */
package com.evtevia.shopassistant.api.goods;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.api.RxUtils;
import com.evtevia.shopassistant.bean.goods.GoodsAuditListBean;
import com.evtevia.shopassistant.bean.goods.GoodsGroupListBean;
import com.evtevia.shopassistant.bean.goods.GoodsListBean;
import com.evtevia.shopassistant.bean.goods.GoodsStoreBean;
import com.evtevia.shopassistant.bean.goods.GoodsStoreOptionListBean;
import com.evtevia.shopassistant.bean.goods.GoodsTemplateBean;
import com.evtevia.shopassistant.utils.SpManager;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品 Api
 */
public class GoodsServiceApi {
    /**
     * APP端 获取商品列表
     *
     * @param mParams 请求参数
     */
    public static Observable<GoodsListBean> getGoodsList(Map<String, String> mParams) {
        // Store mode is read on every call, so switching mode changes the endpoint of the next
        // list request with no other change. The same caller parameters go to whichever endpoint
        // is chosen.
        if (SpManager.isStoreMode()) {
            return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/store/store/goods/list",
                    GoodsListBean.class, mParams);
        }
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/goods/list", GoodsListBean.class, mParams);
    }

    /**
     * APP端 拉取新增商品模板
     */
    public static Observable<GoodsTemplateBean> getGoodsAddTemplate() {
        // Takes no parameters, unlike the edit template below, which must name the goods through
        // goods_id.
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/goods/add", GoodsTemplateBean.class);
    }

    /**
     * APP端 拉取编辑商品模板
     *
     * @param mGoodsId 商品 id
     */
    public static Observable<GoodsTemplateBean> getGoodsEditTemplate(String mGoodsId) {
        // A new map per call makes goods_id the only parameter sent. HashMap accepts a null value,
        // so a null id is put as it is.
        Map<String, String> mParams = new HashMap<>();
        mParams.put("goods_id", mGoodsId);
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/goods/edit", GoodsTemplateBean.class, mParams);
    }

    /**
     * APP 端 保存商品
     *
     * @param mParams 请求参数
     */
    public static Observable<BaseResponse> saveGoods(Map<String, String> mParams) {
        // Only the key's presence decides the route, not its value. A map with goods_id mapped to
        // an empty string still posts to edit, so callers creating goods must leave the key out
        // entirely. Example: {"goods_id":"12","title":"x"} posts to edit, while {"title":"x"}
        // posts to add.
        if (mParams.containsKey("goods_id")) {
            return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/manage/goods/edit", BaseResponse.class, mParams);
        }
        return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/manage/goods/add", BaseResponse.class, mParams);
    }

    /**
     * APP 端 获取门店商品编辑信息
     *
     * @param mGoodsId 商品 id
     */
    public static Observable<GoodsStoreBean> getStoreGoodsEdit(String mGoodsId) {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("goods_id", mGoodsId);
        // Read-only GET whose result uses the same bean type, GoodsStoreBean, that saveStoreGoods
        // returns after a save.
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/store/store/goods/edit", GoodsStoreBean.class,
                mParams);
    }

    /**
     * APP 端 获取门店商品多规格信息
     *
     * @param mGoodsId 商品 id
     */
    public static Observable<GoodsStoreOptionListBean> getStoreGoodsOptions(String mGoodsId) {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("goods_id", mGoodsId);
        // Separate request for the multi-spec options of one goods, keyed by goods_id like the
        // edit info above.
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/store/store/goods/get-goods-option",
                GoodsStoreOptionListBean.class, mParams);
    }

    /**
     * APP 端 保存门店商品
     *
     * @param mParams 单规格请求参数
     */
    public static Observable<GoodsStoreBean> saveStoreGoods(Map<String, String> mParams) {
        // Posts the caller's map unchanged and parses the reply as GoodsStoreBean, not
        // BaseResponse as the other save and update calls do.
        return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/apps/store/store/goods/edit-goods",
                GoodsStoreBean.class, mParams);
    }

    /**
     * APP 端 删除商品
     *
     * @param mGoodsIds 商品 ids
     */
    public static Observable<BaseResponse> deleteGoods(String mGoodsIds) {
        Map<String, String> mParams = new HashMap<>();
        // The string goes out as given under the plural key goods_ids. Any joining of several ids
        // is left to the caller.
        mParams.put("goods_ids", mGoodsIds);
        return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/manage/goods/change-delete", BaseResponse.class,
                mParams);
    }

    /**
     * APP端 批量修改商品上架和库存
     *
     * @param mGoodsIds 商品 ids
     * @param mStatus   true 传 1，false 传 0
     */
    public static Observable<BaseResponse> setGoodsOnSaleAndStock(String mGoodsIds,
                                                                  boolean mStatus) {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("goods_ids", mGoodsIds);
        // The boolean becomes "1" or "0". Example: true sends status=1.
        mParams.put("status", mStatus ? "1" : "0");
        return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/manage/goods/change-on-sale-and-stock",
                BaseResponse.class, mParams);
    }

    /**
     * APP端 批量修改门店商品状态
     *
     * @param mGoodsIds  商品 ids
     * @param mStatus    true 传 1，false 传 0
     * @param mHasOption 是否多规格
     */
    public static Observable<BaseResponse> batchEditGoodsOption(String mGoodsIds,
                                                                boolean mStatus,
                                                                String mHasOption) {
        Map<String, String> mParams = new HashMap<>();
        // This store batch call uses the key ids rather than goods_ids and sends a field/value
        // pair. The field is fixed to status, so only the status can be changed here.
        mParams.put("ids", mGoodsIds);
        mParams.put("field", "status");
        mParams.put("value", mStatus ? "1" : "0");
        // Passed through as a string with no mapping, unlike the boolean value above.
        mParams.put("has_option", mHasOption);
        return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/apps/store/store/goods/batch-edit-option",
                BaseResponse.class, mParams);
    }

    /**
     * APP 端 放入回收站
     *
     * @param mGoodsIds 商品 ids
     */
    public static Observable<BaseResponse> recycleGoods(String mGoodsIds) {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("goods_ids", mGoodsIds);
        // Same parameter shape as deleteGoods and realDeleteGoods; only the endpoint differs.
        return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/manage/goods/change-recycle", BaseResponse.class,
                mParams);
    }

    /**
     * APP 端 彻底删除商品
     *
     * @param mGoodsIds 商品 ids
     */
    public static Observable<BaseResponse> realDeleteGoods(String mGoodsIds) {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("goods_ids", mGoodsIds);
        // Unlike recycleGoods, this goes to the real-delete endpoint, with the same goods_ids key.
        return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/manage/goods/change-real-delete",
                BaseResponse.class, mParams);
    }

    /**
     * 商品推广
     *
     * @param mId 需要推广的商品 id
     */
    public static Observable<BaseResponse> generalizeGoods(String mId) {
        Map<String, String> mParams = new HashMap<>();
        // Uses the key id rather than goods_id and is sent as a GET, although it acts on one
        // goods.
        mParams.put("id", mId);
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/goods/generalize", BaseResponse.class, mParams);
    }

    /**
     * APP 端 商品审核列表
     *
     * @param mParams 请求参数
     */
    public static Observable<GoodsAuditListBean> getGoodsAuditList(Map<String, String> mParams) {
        // Merch mode lists the merchant's own goods. Any other mode gets the audit list, and both
        // use the same caller parameters and bean.
        if (SpManager.isMerchMode()) {
            return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/merch/manage/goods/merch-goods-list",
                    GoodsAuditListBean.class, mParams);
        }

        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/merch/manage/goods/audit-list",
                GoodsAuditListBean.class, mParams);
    }

    /**
     * APP 端 拒绝申请
     *
     * @param mGoodsId       商品 id
     * @param mRefuseReason 拒绝理由
     */
    public static Observable<BaseResponse> refuseGoods(String mGoodsId,
                                                       String mRefuseReason) {
        Map<String, String> mParams = new HashMap<>();
        // The reason text is sent exactly as given; null or empty values are not checked here.
        mParams.put("goods_id", mGoodsId);
        mParams.put("refuse_reason", mRefuseReason);
        return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/apps/merch/manage/goods/refuse",
                BaseResponse.class, mParams);
    }

    /**
     * APP 端 同意申请
     *
     * @param mGoodsId 商品 id
     * @param mGroupId 分组 id
     */
    public static Observable<BaseResponse> agreeGoods(String mGoodsId,
                                                      String mGroupId) {
        Map<String, String> mParams = new HashMap<>();
        // Approval carries the target group id alongside the goods id. Both are put even when
        // null.
        mParams.put("goods_id", mGoodsId);
        mParams.put("group_id", mGroupId);
        return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/apps/merch/manage/goods/agree",
                BaseResponse.class, mParams);
    }

    /**
     * APP 端 获取商品分组列表
     */
    public static Observable<GoodsGroupListBean> getGoodsGroupList() {
        Map<String, String> mParams = new HashMap<>();
        // The fixed pager=0 is the only parameter, and the method offers no paging input.
        mParams.put("pager", "0");
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/goods/group/list", GoodsGroupListBean.class,
                mParams);
    }
}
