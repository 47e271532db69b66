/*
 * Abstract analytics bridge that receives ad lifecycle events. A concrete class named in the
 * manifest meta-data is instantiated and given initInApplication by the game Application.
 * MainActivity and AdListener reach it only through Instance() and skip every call while it is
 * null. Its constructor must therefore set sInstance before any event can arrive.
 */
package com.fc.analytics;

import android.app.Activity;
import android.app.Application;

public abstract class IAnalytics {
    public static final String META_KEY_ANALYTICS_CLASS_NAME   = "fc_analytics";

    protected static IAnalytics sInstance = null;
    public static IAnalytics Instance() { return sInstance; }

    // Bridge methods

    public abstract void initInApplication(Application app);
    public abstract void initInMainActivity(Activity activity);

    public abstract void splashAdOpened();
    public abstract void splashAdClicked();

    public abstract void bannerAdClicked();

    public abstract void interstitialAdLoaded();
    public abstract void interstitialAdClosed();
    public abstract void interstitialAdOpened();
    public abstract void interstitialAdClicked();

    public abstract void fullScreenAdLoaded();
    public abstract void fullScreenAdClosed();
    public abstract void fullScreenAdOpened();
    public abstract void fullScreenAdClicked();

    public abstract void rewardedVideoAdLoaded();
    public abstract void rewardedVideoAdClosed(boolean isEnded);
    public abstract void rewardedVideoAdOpened();
    public abstract void rewardedVideoAdClicked();
}
