/*
 * Wraps the face-pay helper endpoints: a GET for the initial data, and POSTs that reset or delete
 * a code by its id. Each call returns the Observable produced by RxUtils.
 */
package com.evtevia.shopassistant.api.facepay;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.api.RxUtils;
import com.evtevia.shopassistant.bean.facepay.FacePayBean;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class FacePayServiceApi {

    /**
     * No parameters are sent, so RxUtils.request is used instead of requestWithParams.
     */
    public static Observable<FacePayBean> getFacePayInit() {
        return RxUtils.request(HttpMethod.GET,"https://shop.example/shop/apps/facepay/manage/helper/init", FacePayBean.class);
    }

    /**
     * 重置
     * @param id
     */
    public static Observable<BaseResponse> resetFacePayCode(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // Reset and delete send the same single id parameter and differ only in endpoint.
        return RxUtils.requestWithParams(HttpMethod.POST,"https://shop.example/shop/apps/facepay/manage/code/reset", BaseResponse.class, map);
    }


    /**
     * 删除
     * @param id
     */
    public static Observable<BaseResponse> deleteFacePayCode(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        return RxUtils.requestWithParams(HttpMethod.POST,"https://shop.example/shop/apps/facepay/manage/code/delete", BaseResponse.class, map);
    }
}
