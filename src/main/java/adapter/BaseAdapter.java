/*
 * Shared base for ad-network adapters. It tracks load, show and close state in an integer status,
 * counts load failures, timeouts and show failures, and marks the adapter skipped once any of
 * these counts reaches two. Network callbacks, including the ironSource-typed ones, lead into the
 * notify methods, which update the counters and post result runnables to a main-thread handler.
 * Subclasses supply the config, show and destroy. reportRevenue converts revenue given in
 * micro-units and forwards it.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

import java.util.HashMap;

import ads.AdCallbacks;
import ads.AdFormat;
import ads.analytics.EventTracker;
import container.AdContainer;
import logging.Logger;
import app.login.MultiCallback;
import revenue.RevenueListener;
import session.AdSession;

public abstract class BaseAdapter implements AdCallbacks {
    public final String name;
    public final AdFormat adType;
    public AdConfig config;
    public AdapterListener listener;

    public final Activity activity;

    public final Context appContext;

    public final int stateVersion = 1;

    /**
     * Status values set in this class: 2 counts as loaded in isLoaded, 3 after a 60-second silent
     * load, 4 after a show, 5 after a show failure, and 6 after a close.
     */
    public int status;
    public boolean loaded;
    public MultiCallback mediationData;
    public int showCount;

    public int loadFailCount = 0;
    public int timeoutCount = 0;
    /**
     * show广告失败次数
     */
    public int showFailCount = 0;
    public final HashMap extras = new HashMap<>();
    public long loadStartTime;

    /**
     * 下次可以重试加载广告的最小时间戳
     */
    public long nextRetryTime = 0;

    /**
     * 是否已被跳过
     * <p>
     * 触发条件：连续加载失败、加载超时或显示失败 >= 2 次
     */
    public boolean skipped = false;

    public String skipReason;
    /**
     * 是否已达到最大重试次数限制
     * <p>
     * 触发条件：连续失败 >= 10 次
     */
    public boolean maxedOut = false;
    public int statusRetries = 0;

    public boolean started = false;
    public boolean ready;
    /** 加载时间戳（毫秒），超过60秒无响应时 isLoaded 会把状态重置为加载失败 */
    public long lastLoadTime = 0;
    public AdSession adSession;
    public String lastError;
    public AdContainer adContainer;
    /**
     * The handler is bound to the main looper, so every callback posted by the notify methods runs
     * on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public BaseAdapter(Context appContext, String name, AdFormat adType) {
        this.appContext = appContext.getApplicationContext();
        // The passed context must itself be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) appContext;
        this.name = name;
        this.adType = adType;
        this.loadFailCount = 0;
        this.timeoutCount = 0;
        this.showFailCount = 0;
    }

    /**
     * Each count at two or more calls skip. The checks run in order, so when several limits are
     * hit the last reason is kept: two load failures plus two show failures leave skipReason as
     * "skip_show_fail_manytimes".
     */
    private void checkFailureLimits() {
        if(loadFailCount >= 2){
            Logger.info("Adapter", "Adapter " + name + " failed for 2 times, will skipped on next waterall");
            skip("skip_load_failed_manytimes");
        }
        if(timeoutCount >= 2){
            skip("skip_load_timeout_manytimes");
        }
        if(showFailCount >= 2){
            skip("skip_show_fail_manytimes");
        }
    }

    public final void logSkip(String reason) {
        if (Logger.logLevel != 8) {
            Logger.log("Adapter", "Skipping ad provider: '%s' for reason: '%s' / '%s'", Log.DEBUG, name, reason, reason);
        }
    }

    /**
     * 创建广告配置类
     */
    public abstract AdConfig createConfig();

    /**
     * 获取广告的配置类。会自动创建对应的广告配置类。
     */
    public final AdConfig getConfig() {
        if (config == null) {
            config = createConfig();
        }
        return config;
    }

    /**
     * 获取广告是否已加载成功。
     *
     */
    public final boolean isLoaded() {
        // A load started 60 or more seconds ago with no answer counts as failed: status becomes 3
        // and false is returned, even if status was 2.
        if(lastLoadTime > 0){
            // Example: a lastLoadTime of 100000 and a current time of 161500 give 61 s, so the
            // load is treated as failed. Integer division truncates, so 59.9 s still counts as 59.
            long elapsed = (System.currentTimeMillis() - lastLoadTime)/1000L;
            if(elapsed >= 60L){
                Logger.info("Adapter", adType.name() + " Adapter " + name + " not response for " + elapsed + "s, reset to loaded failed status");
                // 3：加载失败
                status = 3;
                return false;
            }
        }
        // 2：已加载
        return status == 2;
    }

    public void load(Activity activity, AdapterListener listener) {
        if(adType == AdFormat.BANNER){
            // For banners only the first call goes on: showCount goes from 0 to 1, and later calls
            // just raise the count and return.
            if(showCount++ != 0) return;
        }
        loadStartTime = System.currentTimeMillis();
        this.listener = listener;
        // Loading is done by showing directly; the listener is stored before show runs.
        show(activity);
        if(adContainer != null){
            adContainer.onShowRequested();
        }
    }

    public final void notifyShown() {
        status = 4;
        long intervalTime = 0L;
        nextRetryTime = System.currentTimeMillis() + intervalTime;
        // A successful show clears the show-failure streak, so one success restarts the count
        // toward skipping.
        showFailCount = 0;
        // Main-thread callback of type 4 (shown), sent after a show.
        handler.post(new AdCallbackRunnable(this, 4));
    }

    public void onStart() {}

    public String getPlacement() {
        return null;
    }

    public void release() {}

    public final void notifyShowFailed() {
        Logger.info("Adapter", "Adapter " + name + " show failed");
        status = 5;
        showFailCount++;
        checkFailureLimits();
        // The type 2 callback is posted after the failure is counted and the limits are
        // re-checked, so a second failure marks the adapter skipped before the posted callback
        // runs.
        handler.post(new AdCallbackRunnable(this, 2));
    }
    public final void notifyReady() {
        // Success resets only the load-failure streak; the timeout and show-failure counts are
        // kept.
        loadFailCount = 0;
        long delay = 0;
        nextRetryTime = System.currentTimeMillis() + delay;
        handler.post(new AdCallbackRunnable(this, 0));
    }
    public final void notifyLoadFailed(String cause) {
        loadFailCount++;
        if("no-fill".equals(cause)){
            nextRetryTime = System.currentTimeMillis() + loadFailCount*0;
        }else{
            nextRetryTime = System.currentTimeMillis() + loadFailCount*0;
        }
        if(loadFailCount >= 2){
            Logger.info("Adapter", "Adapter " + name + " failed for 2 times, will skipped on next waterall");
            skip("skip_load_failed_manytimes");
        }
        if(timeoutCount >= 2){
            skip("skip_load_timeout_manytimes");
        }

        // Ten failures set maxedOut, which this class never clears; the skip at two has already
        // fired by then.
        if(loadFailCount >= 10){
            maxedOut = true;
        }
        handler.post(new androidx.browser.trusted.LoadFailedRunnable(4, this, cause));
    }

    public final void notifyClosed(boolean rewarded) {
        Logger.info("Adapter", "onAdClosed: " + rewarded);
        status = 6;
        // Type 0 is passed along with the rewarded flag; status 6 marks the ad as closed.
        handler.post(new AdClosedRunnable(0, this, rewarded));
    }
    public final void notifyClicked() {
        checkFailureLimits();
        handler.post(new AdCallbackRunnable(this, 3));
    }
    /**
     * Marks the adapter skipped, keeps the reason and resets statusRetries; nothing in this class
     * clears skipped again.
     */
    public final void skip(String reason) {
        skipped = true;
        skipReason = reason;
        statusRetries = 0;
    }
    public final void onLoadTimeout() {
        timeoutCount++;
        checkFailureLimits();

        if (adContainer != null) {
            adContainer.onAdapterTimeout();
        }
    }
    public void onAdClicked(AdInfo adInfo) {
        notifyClicked();
    }

    public void onAdOpened(AdInfo adInfo) {
        notifyShown();
    }

    /**
     * Both an open event and a show-succeeded event call notifyShown, so each posts its own shown
     * callback.
     */
    public void onAdShowSucceeded(AdInfo adInfo) {
        notifyShown();
    }

    public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
        notifyShowFailed();
    }

    public void onAdReady(AdInfo adInfo) {
        notifyReady();
    }

    public void onAdClicked(Placement placement, AdInfo adInfo) {
        notifyClicked();
    }
    public void onPause(Activity activity){}
    public abstract void show(Activity activity);
    public abstract void destroy(Activity activity);
    public final void reportRevenue(String currency, long value){
        if(adContainer == null) return;
        // The value is in millionths, so 1,500,000 becomes 1.5. Anything at or above 20.0, or at
        // or below 0, is dropped without being reported.
        double revenue = value/1000000d;
        if(revenue >= 20.0
                || revenue<=0.0) return;
        // Any throwable from the revenue listener or the tracker is caught and ignored, so this
        // method does not throw to its caller.
        try {
            MultiCallback callback = mediationData;
            if(callback != null){
                RevenueListener revenueListener = (RevenueListener) callback.revenueListener;
                if(revenueListener != null){
                    revenueListener.onRevenue((float) revenue);
                }
            }
            Bundle bundle = new Bundle();
            bundle.putDouble("value", revenue);
            bundle.putString("currency", currency);
            EventTracker tracker = adContainer.tracker;
            // The af_ad_revenue event is logged only when the tracker has revenue enabled and is
            // initialized; the bundle is built either way.
            if(tracker.revenueEnabled && tracker.initialized){
                bundle.putDouble("af_revenue", revenue);
                tracker.eventLogger.logEvent("af_ad_revenue", bundle);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public final String toString() {
        return "BaseAdapter{name='" + name + "', adType=" + adType + "}";
    }
}
