/*
 * Sends ad lifecycle events to TalkingData game analytics as the IAnalytics implementation.
 * Constructing it registers the object in sInstance. initInApplication must then run before any
 * event method, because it starts the SDK with an app id from the manifest and the channel
 * description and sets the account from Account. Each event method sends one fixed event id, and
 * most also write a debug log line. The rewarded-video close splits into separate award and
 * skipped ids.
 */
package com.fc.talkingdata;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.util.Log;

import com.fc.analytics.IAnalytics;
import com.fc.channel.Account;
import com.fc.channel.IChannel;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;

public class Analytics extends IAnalytics {

    private static final String TAG = "TalkingData";
    /**
     * Meta-data key read from the application's manifest entry; its string value is the app id
     * passed to TalkingData.
     */
    private static final String META_KEY_ANALYTICS_TALKING_DATA_APP_ID = "fc_talkingDataAppId";

    /**
     * Each constant is sent unchanged as a TalkingData event id, one per callback below.
     */
    private static final String AD_SPLASH_OPENED = "AD_SPLASH_OPENED";
    private static final String AD_SPLASH_CLICKED = "AD_SPLASH_CLICKED";

    private static final String AD_BANNER_CLICKED = "AD_BANNER_CLICKED";

    private static final String AD_INTERSTITIAL_LOADED = "AD_INTERSTITIAL_LOADED";
    private static final String AD_INTERSTITIAL_CLOSED = "AD_INTERSTITIAL_CLOSED";
    private static final String AD_INTERSTITIAL_OPENED = "AD_INTERSTITIAL_OPENED";
    private static final String AD_INTERSTITIAL_CLICKED = "AD_INTERSTITIAL_CLICKED";

    private static final String AD_FULLSCREEN_LOADED = "AD_FULLSCREEN_LOADED";
    private static final String AD_FULLSCREEN_CLOSED = "AD_FULLSCREEN_CLOSED";
    private static final String AD_FULLSCREEN_OPENED = "AD_FULLSCREEN_OPENED";
    private static final String AD_FULLSCREEN_CLICKED = "AD_FULLSCREEN_CLICKED";

    private static final String AD_REWARDEDVIDEO_LOADED = "AD_REWARDEDVIDEO_LOADED";
    private static final String AD_REWARDEDVIDEO_CLOSED_AWARD = "AD_REWARDEDVIDEO_CLOSED_AWARD";
    private static final String AD_REWARDEDVIDEO_CLOSED_SKIPPED = "AD_REWARDEDVIDEO_CLOSED_SKIPPED";
    private static final String AD_REWARDEDVIDEO_OPENED = "AD_REWARDEDVIDEO_OPENED";
    private static final String AD_REWARDEDVIDEO_CLICKED = "AD_REWARDEDVIDEO_CLICKED";

    /**
     * Registration happens in the constructor, so the object is reachable as sInstance before
     * initInApplication has run.
     */
    public Analytics() {
        sInstance = this;
    }

    @Override
    public void initInApplication(Application application) {
        try {
            // IChannel.Instance() and Account.Instance() are dereferenced without checks, so both
            // must be ready here; the channel description serves as the TalkingData channel.
            TalkingDataGA.init(
                    application,
                    application.getPackageManager()
                            .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA)
                            .metaData.getString(META_KEY_ANALYTICS_TALKING_DATA_APP_ID),
                    IChannel.Instance().getDesc());

            // The account is set only after init, using the current user id.
            TDGAAccount.setAccount(Account.Instance().Uid());

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * No per-activity setup; everything happens in initInApplication.
     */
    @Override
    public void initInMainActivity(Activity activity) {

    }

    /**
     * The splash callbacks send their events without a log line, unlike the ad callbacks below.
     */
    @Override
    public void splashAdOpened() {
        TalkingDataGA.onEvent(AD_SPLASH_OPENED);
    }

    @Override
    public void splashAdClicked() {
        TalkingDataGA.onEvent(AD_SPLASH_CLICKED);
    }

    @Override
    public void bannerAdClicked() {
        TalkingDataGA.onEvent(AD_BANNER_CLICKED);
        Log.d(TAG, "banner点击");
    }

    /**
     * Interstitial, full-screen and rewarded callbacks follow one pattern: send the event first,
     * then log.
     */
    @Override
    public void interstitialAdLoaded() {
        TalkingDataGA.onEvent(AD_INTERSTITIAL_LOADED);
        Log.d(TAG, "插屏广告加载");
    }

    @Override
    public void interstitialAdClosed() {
        TalkingDataGA.onEvent(AD_INTERSTITIAL_CLOSED);
        Log.d(TAG, "插屏广告关闭");
    }

    @Override
    public void interstitialAdOpened() {
        TalkingDataGA.onEvent(AD_INTERSTITIAL_OPENED);
        Log.d(TAG, "插屏广告打开");
    }

    @Override
    public void interstitialAdClicked() {
        TalkingDataGA.onEvent(AD_INTERSTITIAL_CLICKED);
        Log.d(TAG, "插屏广告点击");
    }

    @Override
    public void fullScreenAdLoaded() {
        TalkingDataGA.onEvent(AD_FULLSCREEN_LOADED);
        Log.d(TAG, "全屏广告加载");
    }

    @Override
    public void fullScreenAdClosed() {
        TalkingDataGA.onEvent(AD_FULLSCREEN_CLOSED);
        Log.d(TAG, "全屏广告关闭");
    }

    @Override
    public void fullScreenAdOpened() {
        TalkingDataGA.onEvent(AD_FULLSCREEN_OPENED);
        Log.d(TAG, "全屏广告打开");
    }

    @Override
    public void fullScreenAdClicked() {
        TalkingDataGA.onEvent(AD_FULLSCREEN_CLICKED);
        Log.d(TAG, "全屏广告点击");
    }

    @Override
    public void rewardedVideoAdLoaded() {
        TalkingDataGA.onEvent(AD_REWARDEDVIDEO_LOADED);
        Log.d(TAG, "激励广告加载");
    }

    /**
     * isPlayEnd picks the event: true sends AD_REWARDEDVIDEO_CLOSED_AWARD and false sends
     * AD_REWARDEDVIDEO_CLOSED_SKIPPED, so each close counts under exactly one id.
     */
    @Override
    public void rewardedVideoAdClosed(boolean isPlayEnd) {
        TalkingDataGA.onEvent(isPlayEnd ? AD_REWARDEDVIDEO_CLOSED_AWARD : AD_REWARDEDVIDEO_CLOSED_SKIPPED);
        Log.d(TAG, isPlayEnd ? "激励广告获得奖励" : "激励广告中止播放");
    }

    @Override
    public void rewardedVideoAdOpened() {
        TalkingDataGA.onEvent(AD_REWARDEDVIDEO_OPENED);
        Log.d(TAG, "激励广告开始播放");
    }

    @Override
    public void rewardedVideoAdClicked() {
        TalkingDataGA.onEvent(AD_REWARDEDVIDEO_CLICKED);
        Log.d(TAG, "激励广告点击");
    }
}
