package com.fc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fc.laya.NativeProxy;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AdTest extends Host {
    private static void assertEvents(String log, String prefix, String... names) {
        for (String name : names)
            assertTrue(prefix + name + " missing from:\n" + log, log.contains(prefix + name));
    }

    @Test
    public void bannerShowsAtBottomHidesAndEmpties() {
        MainActivity activity = launch();
        assertTrue(NativeProxy.createBannerAd("b1"));
        assertTrue(NativeProxy.showBannerAd());
        idle();
        assertTrue(scripts().contains(event("AD_BANNER_LOADED", "")));
        FrameLayout banner = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(1, banner.getChildCount());

        banner.getChildAt(0).performClick();
        idle();
        assertTrue(scripts().contains(event("AD_BANNER_CLICKED", "")));
        assertTrue(talkingData().contains("onEvent AD_BANNER_CLICKED"));

        NativeProxy.hideBannerAd();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        NativeProxy.destroyBannerAd();
        idle();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void interstitialLoadsOpensClicksAndCloses() {
        launch();
        NativeProxy.createInterstitialAd("i1");
        NativeProxy.loadInterstitialAd();
        NativeProxy.showInterstitialAd();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog);
        dialog.dismiss();
        idle();
        assertEvents(scripts(), "onNativeMessage('AD_INTERSTITIAL_", "LOADED", "OPENED", "CLICKED", "CLOSED");
        assertEvents(talkingData(), "onEvent AD_INTERSTITIAL_", "LOADED", "OPENED", "CLICKED", "CLOSED");
    }

    @Test
    public void fullScreenShownBeforeReadyWaitsForVideo() {
        launch();
        NativeProxy.createFullScreenAd("f1");
        NativeProxy.showFullScreenAd();
        NativeProxy.loadFullScreenAd();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog);
        dialog.dismiss();
        idle();
        assertEvents(scripts(), "onNativeMessage('AD_FULLSCREEN_", "LOADED", "OPENED", "CLICKED", "CLOSED");
        assertEvents(talkingData(), "onEvent AD_FULLSCREEN_", "LOADED", "OPENED", "CLICKED", "CLOSED");
    }

    @Test
    public void rewardedVideoShownBeforeLoadPlaysToTheEnd() {
        launch();
        NativeProxy.createRewardedVideoAd("r1");
        NativeProxy.showRewardedVideoAd();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog);
        idle(3000);
        dialog.dismiss();
        idle();
        assertEvents(scripts(), "onNativeMessage('AD_REWARDEDVIDEO_", "LOADED", "OPENED", "CLICKED");
        assertTrue(scripts().endsWith(event("AD_REWARDEDVIDEO_CLOSED", "{\"isEnded\":true}")));
        assertFalse(scripts().contains("over time"));
        assertEvents(talkingData(), "onEvent AD_REWARDEDVIDEO_", "LOADED", "OPENED", "CLICKED", "CLOSED_AWARD");
    }

    @Test
    public void rewardedVideoClosedEarlyIsSkipped() {
        launch();
        NativeProxy.createRewardedVideoAd("r1");
        NativeProxy.loadRewardedVideoAd();
        idle();
        NativeProxy.showRewardedVideoAd();
        idle(1000);
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertTrue(scripts().endsWith(event("AD_REWARDEDVIDEO_CLOSED", "{\"isEnded\":false}")));
        assertTrue(talkingData().contains("onEvent AD_REWARDEDVIDEO_CLOSED_SKIPPED"));
    }

    @Test
    public void rewardedVideoNotLoadedWithinTwoSecondsIsOverTime() {
        launch();
        NativeProxy.createRewardedVideoAd("0");
        idle();
        NativeProxy.showRewardedVideoAd();
        idle(1900);
        assertFalse(scripts().contains("over time"));
        idle(100);
        assertTrue(scripts().endsWith(event("AD_REWARDEDVIDEO_ERROR", "over time")));
    }

    @Test
    public void emptyAdUnitIdsGiveErrorEvents() {
        launch();
        NativeProxy.createBannerAd("");
        NativeProxy.showBannerAd();
        NativeProxy.createInterstitialAd("");
        NativeProxy.showInterstitialAd();
        NativeProxy.createFullScreenAd("");
        NativeProxy.createRewardedVideoAd("");
        idle();
        assertEvents(scripts(), "onNativeMessage('AD_", "BANNER_ERROR','invalid", "INTERSTITIAL_ERROR','invalid",
                "FULLSCREEN_ERROR','视频加载失败", "REWARDEDVIDEO_ERROR','invalid");
        assertFalse(talkingData().contains("ERROR"));
    }
}
