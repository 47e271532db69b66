/*
 * Relays ad callbacks from the ad bridge to two sinks. One is the game script through JSProxy,
 * which queues a JS event on the main thread; the other is the analytics bridge, when one is
 * registered. Banner loaded and every error go to the script only, splash events go to analytics
 * only, and the two init callbacks do nothing. Analytics is looked up on each call rather than
 * cached, so an instance registered later still receives the events that follow.
 */
package com.fc.game;

import android.app.Activity;

import com.fc.ad.IAd;
import com.fc.analytics.IAnalytics;
import com.fc.laya.JSProxy;

public class AdListener implements IAd.Listener {
    @Override public void onInitInApplication(android.app.Application app) { }
    @Override public void onInitInMainActivity(Activity activity) { }

    /**
     * JSProxy has no splash event, so only analytics sees this; with no analytics instance the
     * event is dropped.
     */
    @Override
    public void onSplashAdOpened() {
        if (IAnalytics.Instance() != null)
            IAnalytics.Instance().splashAdOpened();
    }

    @Override
    public void onSplashAdClicked() {
        if (IAnalytics.Instance() != null)
            IAnalytics.Instance().splashAdClicked();
    }

    @Override
    public void onBannerLoaded() {
        JSProxy.bannerAdLoaded(); 
    }

    @Override
    public void onBannerClicked() {
        // Script dispatch comes first and does not depend on analytics, so the game sees the click
        // even when IAnalytics.Instance() is null.
        JSProxy.bannerAdClicked();
        if (IAnalytics.Instance() != null)
            IAnalytics.Instance().bannerAdClicked();
    }

    @Override
    public void onBannerError(String errMsg) {
        // errMsg is escaped before it reaches the script; a null message arrives as the text null,
        // because String.format prints null that way.
        JSProxy.bannerAdError(errMsg); 
    }

    @Override
    public void onInterstitialAdLoaded() {
        JSProxy.interstitialAdLoaded();
        if (IAnalytics.Instance() != null)
            IAnalytics.Instance().interstitialAdLoaded();
    }

    @Override
    public void onInterstitialAdClosed() {
        JSProxy.interstitialAdClosed();
        if (IAnalytics.Instance() != null)
            IAnalytics.Instance().interstitialAdClosed();
    }

    @Override
    public void onInterstitialAdOpened() {
        JSProxy.interstitialAdOpened();
        if (IAnalytics.Instance() != null)
            IAnalytics.Instance().interstitialAdOpened();
    }

    @Override
    public void onInterstitialAdClicked() {
        JSProxy.interstitialAdClicked();
        if (IAnalytics.Instance() != null)
            IAnalytics.Instance().interstitialAdClicked();
    }

    @Override
    public void onInterstitialAdError(String errMsg) {
        JSProxy.interstitialAdError(errMsg);
    }

    @Override
    public void onFullScreenAdLoaded() {
        JSProxy.fullScreenAdLoaded();
        if (IAnalytics.Instance() != null)
            IAnalytics.Instance().fullScreenAdLoaded();
    }

    @Override
    public void onFullScreenAdClosed() {
        JSProxy.fullScreenAdClosed();
        if (IAnalytics.Instance() != null)
            IAnalytics.Instance().fullScreenAdClosed();
    }

    @Override
    public void onFullScreenAdOpened() {
        JSProxy.fullScreenAdOpened();
        if (IAnalytics.Instance() != null)
            IAnalytics.Instance().fullScreenAdOpened();
    }

    @Override
    public void onFullScreenAdClicked() {
        JSProxy.fullScreenAdClicked();
        if (IAnalytics.Instance() != null)
            IAnalytics.Instance().fullScreenAdClicked();
    }

    @Override
    public void onFullScreenAdError(String errMsg) {
        JSProxy.fullScreenAdError(errMsg); 
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        JSProxy.rewardedVideoAdLoaded();
        if (IAnalytics.Instance() != null)
            IAnalytics.Instance().rewardedVideoAdLoaded();
    }

    @Override
    public void onRewardedVideoAdClosed(boolean isEnded) {
        // isEnded is forwarded unchanged to both sinks; the script receives it wrapped in JSON,
        // e.g. {"isEnded":false}.
        JSProxy.rewardedVideoAdClosed(isEnded);
        if (IAnalytics.Instance() != null)
            IAnalytics.Instance().rewardedVideoAdClosed(isEnded);
    }

    @Override
    public void onRewardedVideoAdOpened() {
        JSProxy.rewardedVideoAdOpened();
        if (IAnalytics.Instance() != null)
            IAnalytics.Instance().rewardedVideoAdOpened();
    }

    @Override
    public void onRewardedVideoAdClicked() {
        JSProxy.rewardedVideoAdClicked();
        if (IAnalytics.Instance() != null)
            IAnalytics.Instance().rewardedVideoAdClicked();
    }

    @Override
    public void onRewardedVideoAdError(String errMsg) {
        JSProxy.rewardedVideoAdError(errMsg); 
    }
}
