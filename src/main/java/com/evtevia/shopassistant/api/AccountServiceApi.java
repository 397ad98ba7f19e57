/*
 * Static wrappers for the account endpoints: login setup, session id, password and WeChat login,
 * WeChat binding, QR scans, forgotten passwords, operator info, password change, logout, push
 * token registration and the agreement. Each builds a string map of form parameters and passes
 * method, URL, response class and map to RxUtils.request, then returns its Observable. The three
 * login variants first wipe the stored login and session data. The forgot-password calls all carry
 * a caller-supplied session id, and the final post resends the earlier captcha, code and answer
 * along with the new password.
 */
package com.evtevia.shopassistant.api;

import android.os.Build;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.bean.account.AccountInfoBean;
import com.evtevia.shopassistant.bean.account.AgreementBean;
import com.evtevia.shopassistant.bean.account.ForgetInfoBean;
import com.evtevia.shopassistant.bean.account.LoginBean;
import com.evtevia.shopassistant.bean.account.LoginInitBean;
import com.evtevia.shopassistant.bean.account.SessionBean;
import com.evtevia.shopassistant.utils.SpManager;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号接口
 */

public class AccountServiceApi {

    public static Observable<LoginInitBean> fetchLoginInit() {
        return RxUtils.request(HttpMethod.GET, "https://store.example/shop/apps/manageapp/manage/account/init", LoginInitBean.class);
    }
    public static Observable<SessionBean> fetchSessionId() {
        return RxUtils.request(HttpMethod.GET, "https://store.example/shop/api/site/account/login/get-sessionid", SessionBean.class);
    }

    public static Observable<LoginBean> login(String account, String password) {
        // Clearing happens when this method is called, before anything is sent, so even a login
        // that fails leaves the earlier stored login data cleared.
        SpManager.clearLoginInfo();
        SpManager. clearSessionInfo();
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        return RxUtils.request(HttpMethod.POST, "https://store.example/api/site/account/login/post", LoginBean.class, params);
    }

    public static Observable<LoginBean> wechatLogin(String code) {   //微信登录
        // Clears stored data the same way as login; the server receives the WeChat authorization
        // code instead of an account and password.
        SpManager.clearLoginInfo();
        SpManager. clearSessionInfo();
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        return RxUtils.request(HttpMethod.POST, "https://store.example/shop/apps/manageapp/manage/account/wechat-login", LoginBean.class, params);
    }
    public static Observable<LoginBean> wechatLoginUnionid(String unionid) {  //使用unionid登录
        SpManager.clearLoginInfo();
        SpManager. clearSessionInfo();
        Map<String, String> params = new HashMap<>();
        params.put("unionid", unionid);
        return RxUtils.request(HttpMethod.POST, "https://store.example/shop/apps/manageapp/manage/account/wechat-login-unionid", LoginBean.class, params);
    }
    /**
     * Sends the WeChat code with a uid and leaves stored login data untouched, unlike the login
     * variants.
     */
    public static Observable<BaseResponse> bindWechat(String code, String uid) {  //绑定微信
       Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("uid", uid);
        return RxUtils.request(HttpMethod.POST, "https://store.example/shop/apps/manageapp/manage/account/wechat-bind", BaseResponse.class, params);
    }

    /**
     * The scanned QR content goes as code together with the uid; the reply is only the base
     * response.
     */
    public static Observable<BaseResponse> scanQrcode(String code, String uid) {  //扫描二维码
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("uid", uid);
        return RxUtils.request(HttpMethod.POST, "https://store.example/shop/apps/manageapp/manage/account/qrcode-scan", BaseResponse.class, params);
    }


    public static Observable<ForgetInfoBean> fetchForgetInfo() {
        return RxUtils.request(HttpMethod.GET, "https://store.example/api/site/account/forget", ForgetInfoBean.class);
    }

    /**
     * The action is fixed to forget, and the captcha answer is sent with the session id it belongs
     * to. The mobile flag picks the type: false sends type=email.
     */
    public static Observable<BaseResponse> sendVerifyCode(String account, boolean mobile, String sessionId, String captchaCode) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);    //账号电话或帐号邮箱
        params.put("session_id", sessionId);
        params.put("action", "forget");
        params.put("captcha_code", captchaCode);
        params.put("type", mobile?"mobile":"email");    //发送类型
        return RxUtils.request(HttpMethod.POST, "https://store.example/api/site/account/verify-code/send", BaseResponse.class, params);
    }

    /**
     * The caller's type string is sent as given, whereas sendVerifyCode maps a boolean to the
     * type.
     */
    public static Observable<BaseResponse> verifyForgetCode(String account, String type, String verifyCode, String question, String answer, String sessionId) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("session_id", sessionId);
        params.put("account", account);     //账号电话或帐号邮箱
        params.put("verify_code", verifyCode);     //验证码
        params.put("question", question);
        params.put("answer", answer);     //问题回答的答案
        return RxUtils.request(HttpMethod.POST, "https://store.example/api/site/account/forget/verify-code", BaseResponse.class, params);
    }

    public static Observable<AccountInfoBean> fetchAccountInfo() {
        return RxUtils.request(HttpMethod.GET, "https://store.example/shop/manage/setting/operator/get-login-user", AccountInfoBean.class);
    }

    public static Observable<BaseResponse> editManager(String memberId, String name, String contact) {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", memberId);
        params.put("name", name);
        params.put("contact", contact);
        return RxUtils.request(HttpMethod.POST, "https://store.example/shop/manage/setting/operator/edit-manager", BaseResponse.class, params);
    }

    /**
     * Old and new passwords go as original_password and new_password; nothing is checked locally.
     */
    public static Observable<BaseResponse> changePassword(String oldPassword, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("original_password", oldPassword);
        params.put("new_password", password);
        return RxUtils.request(HttpMethod.POST, "https://store.example/api/site/account/change-password", BaseResponse.class, params);
    }

    /**
     * Logout posts no parameters and clears no stored data here.
     */
    public static Observable<BaseResponse> logout() {
        return RxUtils.request(HttpMethod.POST, "https://store.example/api/site/account/logout", BaseResponse.class);
    }

    /**
     * Final forget-password step: sends the session, account, captcha, verification code and
     * security answer again, with the new password added.
     */
    public static Observable<BaseResponse> postForgetPassword(String sessionId, String type, String account,String captchaCode,String verifyCode, String question,String answer, String password) {    //找回密码
        Map<String, String> params = new HashMap<>();
        params.put("session_id", sessionId);
        params.put("type", type);
        params.put("account", account);   //账号电话或帐号邮箱
        params.put("captcha_code", captchaCode);
        params.put("verify_code", verifyCode);
        params.put("question", question);
        params.put("answer", answer);   //问题回答的答案
        params.put("password", password);
        return RxUtils.request(HttpMethod.POST, "https://store.example/api/site/account/forget/post", BaseResponse.class, params);
    }

    /**
     * Registers the push app token, with Build.BRAND sent as app_device.
     */
    public static Observable<BaseResponse> setAppToken(String appToken) {
        Map<String, String> params = new HashMap<>();
        params.put("app_device", Build.BRAND);
        params.put("app_token", appToken);
        return RxUtils.request(HttpMethod.POST, "https://store.example/shop/apps/manageapp/manage/token/set", BaseResponse.class, params);
    }

    /**
     *  获取协议
     */
    public static Observable<AgreementBean> fetchAgreement() {
        // Plain GET with no parameters.
        return RxUtils.request(HttpMethod.GET, "https://store.example/shop/apps/manageapp/manage/agreement/get", AgreementBean.class);
    }
}
