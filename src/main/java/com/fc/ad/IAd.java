/*
 * Abstract ad bridge that a concrete ad implementation extends. The game Application builds it by
 * reflection from a class name in the manifest meta-data, hands it an AdListener and calls
 * initInApplication; MainActivity later calls initInMainActivity through Instance(). The base
 * class never assigns sInstance, so a subclass constructor must store itself there, as Channel
 * does for IChannel; otherwise Instance() stays null and activity setup is skipped. Load, open,
 * click, close and error results flow back through Listener.
 */
package com.fc.ad;

import android.app.Activity;
import android.app.Application;

public abstract class IAd {
    /**
     * Meta-data key whose value is the fully qualified class name to instantiate; a missing or
     * empty value means no ad object is created at all.
     */
    public static final String META_KEY_AD_CLASS_NAME   = "fc_ad";

    protected static IAd sInstance = null;
    public static IAd Instance() { return sInstance; }

    /**
     * Null until initListener runs; the game Application sets it before initInApplication, so
     * callbacks fired during app init already have a target.
     */
    protected Listener mListener = null;
    public void initListener(IAd.Listener listener){ mListener = listener; }


    // Bridge methods

    public abstract void initInApplication(Application app);
    public abstract void initInMainActivity(Activity activity);
    public abstract String getDesc();

    public abstract boolean createBannerAd(String placementId);
    public abstract boolean createInterstitialAd(String placementId);
    public abstract boolean createFullScreenAd(String placementId);
    public abstract boolean createRewardedVideoAd(String placementId);

    public abstract boolean showBannerAd();
    public abstract boolean showInterstitialAd();
    public abstract boolean showFullScreenAd();
    public abstract boolean showRewardedVideoAd();

    public abstract boolean hideBannerAd();

    public abstract boolean loadInterstitialAd();
    public abstract boolean loadFullScreenAd();
    public abstract boolean loadRewardedVideoAd();

    public abstract boolean destroyBannerAd();
    public abstract boolean destroyInterstitialAd();
    public abstract boolean destroyFullScreenAd();
    public abstract boolean destroyRewardedVideoAd();

    // SDK广告源回调
    public interface Listener {
        /**
         * Implemented by AdListener, which relays each callback to the game script and, for most
         * of them, to the analytics bridge.
         */
        void onInitInApplication(Application app);
        void onInitInMainActivity(Activity activity);

        void onBannerLoaded();
        void onBannerClicked();
        void onBannerError(String errMsg);

        void onInterstitialAdLoaded();
        void onInterstitialAdClosed();
        void onInterstitialAdOpened();
        void onInterstitialAdClicked();
        void onInterstitialAdError(String errMsg);

        void onFullScreenAdLoaded();
        void onFullScreenAdClosed();
        void onFullScreenAdOpened();
        void onFullScreenAdClicked();
        void onFullScreenAdError(String errMsg);

        void onRewardedVideoAdLoaded();
        void onRewardedVideoAdClosed(boolean isEnded);
        void onRewardedVideoAdOpened();
        void onRewardedVideoAdClicked();
        void onRewardedVideoAdError(String errMsg);

        void onSplashAdOpened();
        void onSplashAdClicked();
    }

}
