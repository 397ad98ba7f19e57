/*
 * Checks what InitApp sets up at start and how it reacts to lifecycle events, using the
 * MockWebServer backend. The tests cover the preferences reset on launch, OkGo's cookie store,
 * retry count and cache mode, and crash reports written to the external cache. They also cover the
 * delayed push token upload, the update check that runs when the app returns from the background,
 * and the captcha URL built by Config.
 */
package com.evtevia.shopassistant;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.evtevia.shopassistant.api.ShopAssistantCookieStore;
import com.evtevia.shopassistant.utils.SpManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.push.PushClient;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class InitAppTest extends BackendTest {

    @Test
    public void startSetsUpTheApp() {
        SharedPreferences sp = app.getSharedPreferences("shop_assistant", Context.MODE_PRIVATE);
        // The default true in the read makes this assertion fail if the key is missing, so it
        // proves that start wrote false.
        assertFalse(sp.getBoolean("update_hint", true));
        // A null default likewise proves these keys were written as empty strings, not just left
        // absent.
        assertEquals("", sp.getString("goodsKey", null));
        assertEquals("", sp.getString("goods_cate_ids", null));
        OkGo okGo = OkGo.getInstance();
        assertTrue(((CookieJarImpl) okGo.getOkHttpClient().cookieJar()).getCookieStore() instanceof ShopAssistantCookieStore);
        // Three retries mean a failing request reaches the server four times, as ApiTest counts.
        assertEquals(3, okGo.getRetryCount());
        assertEquals(CacheMode.REQUEST_FAILED_READ_CACHE, okGo.getCacheMode());
    }

    @Test
    public void uncaughtExceptionIsWrittenAndLogged() {
        // Calling the default handler directly runs the app's crash handler without killing the
        // test. It must leave exactly one report under crash and log a line containing escrash:
        // and the message.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        File[] reports = new File(app.getExternalCacheDir(), "crash").listFiles();
        assertEquals(1, reports.length);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("escrash:") && log.msg.contains("boom")));
    }

    @Test
    public void pushTokenReachesTheShop30sAfterLaunchWithUserToken() throws Exception {
        // A reply is queued, but without a user_token the first launch must send nothing, even
        // after 31 seconds.
        answer("{\"error\":0}");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));

        SpManager.putString("user_token", "u1");
        // Running onCreate again relaunches the app with the token now stored. The upload must
        // come at 30 seconds, not at 29.
        app.onCreate();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/shop/apps/manageapp/manage/token/set", request.getPath());
        String body = request.getBody().readUtf8();
        // The form body carries the device brand and the push client's token.
        assertTrue(body.contains("app_device=" + Build.BRAND));
        assertTrue(body.contains("app_token=" + PushClient.getToken(app)));
    }

    @Test
    public void returningFromBackgroundShowsTheUpdateDialogOnce() throws Exception {
        answer("{\"error\":0,\"version\":3,\"file\":\"https://shop.example/app.apk\"}");
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // Pausing, stopping and restarting the only activity takes the app to the background and
        // back, which triggers the version check. Remote version 3 counts as newer in this setup,
        // so the dialog appears.
        activity.pause().stop().start();
        AlertDialog dialog = null;
        // The answer arrives on an io thread, so the loop idles the main looper until the dialog
        // shows up, for up to about five seconds.
        for (int i = 0; i < 500 && dialog == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
            dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        }
        // Confirm must start an ACTION_VIEW intent on the file URL.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(activity.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://shop.example/app.apk", intent.getDataString());

        // A second return from the background must not query again, because the shown dialog set
        // update_hint; only the first request reached the server.
        activity.stop().start();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void activitySwitchRunsNoCheckAndVersion2ShowsNoDialog() throws Exception {
        answer("{\"error\":0,\"version\":2,\"file\":\"https://shop.example/app.apk\"}");
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // Stopping one activity while another is still started is a switch, not a move to the
        // background, so no request is made.
        first.pause().stop();
        assertEquals(0, server.getRequestCount());

        // Now every activity stops and one restarts, so the check runs. Version 2 is not newer, so
        // no dialog appears.
        second.pause().stop().start();
        server.takeRequest(5, TimeUnit.SECONDS);
        // The sleep gives the io thread time to deliver before the looper is idled.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void remoteVersionEqualToTheInstalledOneShowsNoDialog() throws Exception {
        // With the installed versionCode set to 3, the remote version 3 is equal and must not
        // prompt.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 3;
        answer("{\"error\":0,\"version\":3,\"file\":\"https://shop.example/app.apk\"}");
        Robolectric.buildActivity(Activity.class).setup().pause().stop().start();
        server.takeRequest(5, TimeUnit.SECONDS);
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void captchaUrlCarriesTheStoredSessionId() {
        SpManager.putString("session_id", "s42");
        // The session id is read on each call rather than cached, so after clearing it the URL
        // carries an empty session-id=.
        assertTrue(Config.getCaptchaUrl().contains("&session-id=s42&time="));
        SpManager.clearSessionInfo();
        assertTrue(Config.getCaptchaUrl().contains("&session-id=&time="));
    }
}
