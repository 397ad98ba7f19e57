/*
 * Sets up the app process: shared utilities and preferences, image loading, the OkGo HTTP client,
 * toasts, push and the WeChat SDK. It then registers itself to follow activity lifecycles. A
 * counter of started activities tells whether any screen is in the started state. When that count
 * falls to zero a flag is armed, and the next activity start asks the server for a newer version.
 * The update dialog appears only if the server version is higher than the installed versionCode.
 * The push client is created lazily and shared through a static field.
 */
package com.evtevia.shopassistant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;

import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.request.target.ViewTarget;
import com.easy.module.image.GlideImageLoaderStrategy;
import com.easy.module.image.ImageLoader;
import com.evtevia.shopassistant.api.ShopAssistantCookieStore;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.shop.ShopServiceApi;
import com.evtevia.shopassistant.bean.store.RemoteVersionData;
import com.evtevia.shopassistant.push.base.Pusher;
import com.evtevia.shopassistant.push.base.PusherFactory;
import com.evtevia.shopassistant.utils.MyStringUtils;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class InitApp extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Started minus stopped activities; zero means no activity of this app is in the started
     * state.
     */
    private int activityCount = 0;
    /**
     * Starts true, so the first launch runs no update check; only a return from a zero count
     * triggers one.
     */
    private boolean updateCheckPending = true;
    /**
     * Application context stored in onCreate; it is static so code without a Context can reach it.
     */
    public   static  Context appContext;
    public static Pusher pusher;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext=getApplicationContext();
        SpManager.putBoolean("update_hint",false);

        initUtils();
        initImageLoader();
        initNetwork();
        initToasty();
        initPush();
        initWechat();
        // Empties the stored goods filters, so each process starts without a leftover goods key or
        // category ids.
        SpManager.putString("goodsKey","");
        SpManager.putString("goods_cate_ids","");

        registerActivityLifecycleCallbacks(this);


    }
    private void initNetwork() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("http");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BASIC);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        //超时时间設定
        builder .readTimeout(1000 * 60, TimeUnit.MILLISECONDS);      //讀取超時
        builder.writeTimeout(1000 * 60, TimeUnit.MILLISECONDS);     //寫入超時
        builder.connectTimeout(15, TimeUnit.SECONDS);    //連線超時

        //自動管理cookie
        builder.cookieJar(new CookieJarImpl(new ShopAssistantCookieStore(this)));

        OkGo.getInstance() .init(this)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .setCacheTime(CacheEntity.CACHE_NEVER_EXPIRE)
                .setRetryCount(3);
    }

    private void initToasty() {
        Toasty.Config.getInstance()
                .setInfoColor(ContextCompat.getColor(this, R.color.toasty_info))
                .apply();
    }
    @SuppressLint("MissingPermission")
    private void initUtils() {
        Utils.init(this);

        LogUtils.getConfig()
                .setGlobalTag("ShopAssistant")
                .setLogHeadSwitch(true)
                .setBorderSwitch(true);
        // Crash files go under a crash folder in the external cache dir, and the crash message is
        // also written to the log.
        CrashUtils.init(new File(appContext.getExternalCacheDir(), "crash"), (msg, t) -> {
           logCrash(msg,   t);
        });
        SpManager.init();

    }
    private static void logCrash(String msg, Throwable t)
    {
        LogUtils.e("escrash:" + msg);
    }

    private void initImageLoader() {
        // Glide keeps its request under this id on a view, which leaves the view's own tag free
        // for app use.
        ViewTarget.setTagId(R.id.glide_tag);
        ImageLoader.getInstance().setStrategy(new GlideImageLoaderStrategy(this));
    }
    private void initPush() {
        getPusher().init(this);
        // Push starts 30 seconds after launch, and only when a user token is stored. The Handler
        // is made in onCreate on the main thread, so startPush runs there.
        if (!MyStringUtils.isEmpty(SpManager.getUserToken())) {
            new Handler().postDelayed(InitApp.this::startPush, 30 * 1000);

        }
    }
    private void startPush() {
        getPusher().start(this, null);
    }

    /**
     * Creates the pusher from PusherFactory on first use and returns that same instance
     * afterwards.
     */
    public static   Pusher getPusher() {
        if (pusher == null) {
            pusher = PusherFactory.create();
        }
        return pusher;
    }

    /**
     * 注册微信
     */
    private void initWechat() {
        // Creates the WeChat API with signature checking on, then registers the app id with it.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;
        // Runs only after the stop handler has cleared the flag, that is, when coming back after
        // every activity had stopped. Switching from activity A to B counts 1 to 2 and back to 1,
        // never 0, so no check runs.
        if (!updateCheckPending) {
            updateCheckPending = true;
            checkUpdate(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        // A count of zero marks the app as in the background and arms an update check for the next
        // start.
        if (!hasStartedActivities()) {
            updateCheckPending = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    private boolean hasStartedActivities() {
        return activityCount > 0;
    }
    private void checkUpdate(Activity activity) {

        // The update_hint flag is reset to false in onCreate; once it is true, this check is
        // skipped.
        if (SpManager.getBoolean("update_hint")) {  //已经检测更新
            return;
        }
        ShopServiceApi .checkAppUpdate()
                .subscribe(new SimpleNetObserver<RemoteVersionData>() {
                    @Override
                    public void onSuccess(RemoteVersionData t) {
                        int installedVersion;
                        try {
                            // Installed versionCode; if the package lookup fails, the check ends
                            // without a dialog.
                            installedVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                            return;
                        }
                        // The dialog shows only for a strictly newer version: server 12 against
                        // installed 11 shows it, 11 against 11 shows nothing.
                        if (t.getVersion() > installedVersion) {
                            PromptManager.showUpdateDialog(activity, t.getFile(), false);
                        }
                    }
                });
    }


}
