/*
 * Drives each service API against MockWebServer and checks the request it sends: the method, the
 * path, and the query or form fields. The fields are compared as sets, so their order does not
 * matter. Further tests check the behavior around the APIs: error envelopes, retries, the cache
 * fallback, and cookies kept across a restart.
 */
package com.evtevia.shopassistant.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.BackendTest;
import com.evtevia.shopassistant.api.chat.ChatServiceApi;
import com.evtevia.shopassistant.api.facepay.FacePayServiceApi;
import com.evtevia.shopassistant.api.goods.GoodsServiceApi;
import com.evtevia.shopassistant.api.shop.ShopServiceApi;
import com.evtevia.shopassistant.bean.account.AccountInfoBean;
import com.evtevia.shopassistant.bean.account.LoginBean;
import com.evtevia.shopassistant.bean.chat.list.ConversationList;
import com.evtevia.shopassistant.bean.msgCenter.MsgCenterDetailBean;
import com.evtevia.shopassistant.bean.order.OrderListBean;
import com.evtevia.shopassistant.bean.shop.SettingsBean;
import com.evtevia.shopassistant.bean.store.RemoteVersionData;
import com.evtevia.shopassistant.bean.writeoff.OrderConfirmBean;
import com.evtevia.shopassistant.utils.SpManager;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

public class ApiTest extends BackendTest {
    /**
     * The smallest success envelope; parse accepts it for any BaseResponse subclass.
     */
    private static final String OK = "{\"error\":0}";

    /** The next request the backend got: its method, path, and query or form fields. */
    private void assertSent(String method, String path, String... params) throws InterruptedException {
        // takeRequest waits up to five seconds, so a request that was never sent yields null and
        // fails on the next line.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        HttpUrl url = request.getRequestUrl();
        assertEquals(method, request.getMethod());
        assertEquals(path, url.encodedPath());
        // GET fields come from the encoded query and all others from the form body. Both stay
        // URL-encoded, so an @ shows up as %40.
        String fields = method.equals("GET") ? url.encodedQuery() : request.getBody().readUtf8();
        // Splitting on & turns a null or empty query into no fields, while an empty-valued field
        // still appears as key=.
        assertEquals(new HashSet<>(Arrays.asList(params)),
                new HashSet<>(fields == null || fields.isEmpty() ? Arrays.asList() : Arrays.asList(fields.split("&"))));
    }

    @Test
    public void loginClearsStoredLoginAndSessionThenPostsCredentials() throws Exception {
        SpManager.putString("user_token", "u1");
        SpManager.putString("api_token", "a1");
        SpManager.putString("session_id", "s1");
        answer(OK);
        assertTrue(result(AccountServiceApi.login("alice", "pw")) instanceof LoginBean);
        // login must wipe user_token, api_token and session_id before it sends. The concatenation
        // is empty only if all three read as empty.
        assertEquals("", SpManager.getUserToken() + SpManager.getApiToken() + SpManager.getSessionId());
        assertSent("POST", "/api/site/account/login/post", "account=alice", "password=pw");
    }

    @Test
    public void passwordRecoverySendsVerifyCode() throws Exception {
        answer(OK);
        assertTrue(result(AccountServiceApi.sendVerifyCode("a@b.c", false, "s1", "c1")) instanceof BaseResponse);
        // With false the request carries action=forget, and this address goes out as type=email
        // next to the session and captcha fields.
        assertSent("POST", "/api/site/account/verify-code/send",
                "account=a%40b.c", "session_id=s1", "action=forget", "captcha_code=c1", "type=email");
    }

    @Test
    public void operatorAccountInfoAndPassword() throws Exception {
        answer(OK, OK);
        assertTrue(result(AccountServiceApi.fetchAccountInfo()) instanceof AccountInfoBean);
        // A GET with no params has no query at all, so the expected set is empty.
        assertSent("GET", "/shop/manage/setting/operator/get-login-user");
        result(AccountServiceApi.changePassword("old", "new"));
        assertSent("POST", "/api/site/account/change-password", "original_password=old", "new_password=new");
    }

    @Test
    public void memberRechargeOfBalanceOrCredit() throws Exception {
        answer(OK, OK);
        // true posts to the balance endpoint and false to the credit endpoint, both with the same
        // three fields.
        result(MemberServiceApi.rechargeMember("m1", "10", "gift", true));
        assertSent("POST", "/shop/manage/member/recharge/balance", "member_id=m1", "sum=10", "remark=gift");
        result(MemberServiceApi.rechargeMember("m1", "10", "gift", false));
        assertSent("POST", "/shop/manage/member/recharge/credit", "member_id=m1", "sum=10", "remark=gift");
    }

    @Test
    public void messageDetail() throws Exception {
        answer(OK);
        assertTrue(result(MsgCenterServiceApi.getMessageDetail(7)) instanceof MsgCenterDetailBean);
        // The int id is sent as its decimal string.
        assertSent("GET", "/shop/apps/manageapp/manage/message/detail", "id=7");
    }

    @Test
    public void orderListWritesItsDefaultsBack() throws Exception {
        answer(OK);
        OrderServiceApi.OrderSearchCondition condition = new OrderServiceApi.OrderSearchCondition();
        condition.keywords = "A1";
        condition.page = "";
        assertTrue(result(OrderServiceApi.listOrders("all", condition)) instanceof OrderListBean);
        // listOrders fills the condition in place: pageSize becomes 15 and keywordsType becomes
        // order_no. The empty page stays empty, and the ids become empty strings. All of them are
        // then sent as query keys.
        assertEquals(Arrays.asList("", "15", "order_no", "", ""), Arrays.asList(condition.page,
                condition.pageSize, condition.keywordsType, condition.memberId, condition.facepayCodeId));
        assertSent("GET", "/shop/manage/order/list/all", "keywords=A1", "page=", "pagesize=15",
                "keywords_type=order_no", "member_id=", "facepay_code_id=");
    }

    @Test
    public void writeoffLookupAndFinish() throws Exception {
        answer(OK, OK);
        assertTrue(result(WriteoffServiceApi.getOrderConfirm("c9")) instanceof OrderConfirmBean);
        // Looking up an order and finishing it share one path and differ only by GET versus POST.
        assertSent("GET", "/shop/manage/order/verify/finish", "finish_code=c9");
        result(WriteoffServiceApi.finishOrderVerify("c9", "o1"));
        assertSent("POST", "/shop/manage/order/verify/finish", "finish_code=c9", "order_id=o1");
    }

    @Test
    public void chatQueueLeavesNullFiltersOut() throws Exception {
        answer(OK);
        // Null filters are left out of the query, so only priority goes out.
        assertTrue(result(ChatServiceApi.getQueueSessions("1", null, null)) instanceof ConversationList);
        assertSent("GET", "/shop/apps/customer/customer/get-queue-sessions", "priority=1");
    }

    @Test
    public void facePayCodeDelete() throws Exception {
        answer(OK);
        result(FacePayServiceApi.deleteFacePayCode("f1"));
        assertSent("POST", "/shop/apps/facepay/manage/code/delete", "id=f1");
    }

    @Test
    public void goodsListsFollowStoreAndMerchMode() throws Exception {
        answer(OK, OK, OK, OK);
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        // store_mode picks the store goods list over the shop list, and merch_mode picks the
        // merchant list over the audit list. The flags are read on every call.
        SpManager.putBoolean("store_mode", true);
        result(GoodsServiceApi.getGoodsList(params));
        assertSent("GET", "/shop/apps/store/store/goods/list", "page=1");
        SpManager.putBoolean("store_mode", false);
        result(GoodsServiceApi.getGoodsList(params));
        assertSent("GET", "/shop/manage/goods/list", "page=1");
        SpManager.putBoolean("merch_mode", true);
        result(GoodsServiceApi.getGoodsAuditList(params));
        assertSent("GET", "/shop/apps/merch/manage/goods/merch-goods-list", "page=1");
        SpManager.putBoolean("merch_mode", false);
        result(GoodsServiceApi.getGoodsAuditList(params));
        assertSent("GET", "/shop/apps/merch/manage/goods/audit-list", "page=1");
    }

    @Test
    public void saveGoodsEditsOnlyWithGoodsIdKey() throws Exception {
        answer(OK, OK);
        Map<String, String> params = new HashMap<>();
        params.put("title", "Tea");
        result(GoodsServiceApi.saveGoods(params));
        assertSent("POST", "/shop/manage/goods/add", "title=Tea");
        // The presence of the goods_id key, even with an empty value, switches the request to
        // edit, and the empty value is still sent.
        params.put("goods_id", "");
        result(GoodsServiceApi.saveGoods(params));
        assertSent("POST", "/shop/manage/goods/edit", "title=Tea", "goods_id=");
    }

    @Test
    public void topRankIsTheRawBodyWithoutEmptyDates() throws Exception {
        answer("[{\"rank\":1}]");
        // getTopRank returns the raw body as a String. Only type goes out: the empty string, the
        // null and the 1 add no fields.
        assertEquals("[{\"rank\":1}]", result(ShopServiceApi.getTopRank("pay", "", null, 1)));
        assertSent("GET", "/shop/manage/statistics/goods/get-top-good", "type=pay");
    }

    @Test
    public void storeStatisticsTypeLeftOutOnlyWhenNull() throws Exception {
        answer(OK, OK);
        // Here an empty type is sent as type=; only null leaves it out.
        result(ShopServiceApi.getStoreStatistics(null));
        assertSent("GET", "/shop/apps/store/store/store-statistic/detail");
        result(ShopServiceApi.getStoreStatistics(""));
        assertSent("GET", "/shop/apps/store/store/store-statistic/detail", "type=");
    }

    @Test
    public void errorEnvelopeAndFailedRequestReachOnError() throws Exception {
        // The first reply is an error envelope for logout. The four 500s are fetchAgreement's
        // first try plus three retries, so five requests arrive in all. That final failure comes
        // back as an IOException.
        answer("{\"error\":1,\"message\":\"wrong password\"}", null, null, null, null);
        assertEquals("wrong password", ((Exception) result(AccountServiceApi.logout())).getMessage());
        assertTrue(result(AccountServiceApi.fetchAgreement()) instanceof IOException);
        assertEquals(5, server.getRequestCount());
    }

    @Test
    public void failedAttemptIsRetried() throws Exception {
        // One 500 is followed by success, so the retry succeeds and the caller sees only the bean.
        answer(null, OK);
        assertTrue(result(ShopServiceApi.getSettings()) instanceof SettingsBean);
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void requestFailingEveryAttemptAnswersWithTheCachedBody() throws Exception {
        answer("{\"error\":0,\"version\":5,\"file\":\"f\"}", null, null, null, null);
        result(ShopServiceApi.checkAppUpdate());
        // The first call stores version 5. The second call fails all four attempts and receives
        // that cached body instead of an error, for five requests in total.
        assertEquals(5, ((RemoteVersionData) result(ShopServiceApi.checkAppUpdate())).getVersion());
        assertEquals(5, server.getRequestCount());
    }

    @Test
    public void sessionCookieIsSentBackAfterRestart() throws Exception {
        // The first reply sets a session cookie without Expires. onCreate then restarts the app,
        // and the next request must still carry the cookie read back from the preference store.
        server.enqueue(new MockResponse().setBody(OK).addHeader("Set-Cookie", "sid=abc; Path=/"));
        answer(OK);
        result(AccountServiceApi.fetchSessionId());
        app.onCreate();
        result(AccountServiceApi.fetchLoginInit());
        // This consumes fetchSessionId's request, which leaves fetchLoginInit's request for the
        // Cookie check.
        server.takeRequest();
        assertEquals("sid=abc", server.takeRequest().getHeader("Cookie"));
    }
}
