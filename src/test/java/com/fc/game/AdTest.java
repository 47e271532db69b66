/*
 * Tests that each ad kind, asked for through NativeProxy or straight through IAd, is shown and
 * reported as the game expects. Each test launches MainActivity and makes its calls. It then runs
 * the main looper with idle so that posted ad callbacks fire. Finally it reads the outcome from
 * the ConchJNI script log and the TalkingData log that Host collects, finding shown ads through
 * ShadowDialog or the view tree and clicking or dismissing them as a player would.
 */
package com.fc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fc.ad.IAd;
import com.fc.laya.NativeProxy;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AdTest extends Host {
    /** Asserts that each event of the ad kind reached both the script and TalkingData. */
    private static void assertEvents(String kind, String... names) {
        // Each name must appear twice: once as a script message whose type starts
        // AD_<kind>_<name>, and once as a TalkingData event of that name. Because contains is
        // used, neither the info argument nor the order of events is checked.
        for (String name : names) {
            assertTrue(name + " missing from:\n" + scripts(), scripts().contains("onNativeMessage('AD_" + kind + "_" + name + "'"));
            assertTrue(name + " missing from:\n" + talkingData(), talkingData().contains("onEvent AD_" + kind + "_" + name));
        }
    }

    /** Clicks the ad that the latest dialog shows, then closes it after ms. */
    private static void clickAndClose(long ms) {
        // Only the most recent dialog is examined, so the ad under test must be the last dialog
        // shown; its clickable view is the first child of the dialog's content frame.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        idle(ms);
        // Dismissing the dialog is what closes the ad, and the idle after it lets the resulting
        // close report be posted before the caller asserts.
        dialog.dismiss();
        idle();
    }

    @Test
    public void bannerShowsAtBottomHidesAndEmpties() {
        MainActivity activity = launch();
        // showBannerAd comes straight after create with no separate load call, and the banner
        // still reaches LOADED during the idle that follows.
        assertTrue(NativeProxy.createBannerAd("b1"));
        assertTrue(NativeProxy.showBannerAd());
        idle();
        assertTrue(scripts().contains(event("AD_BANNER_LOADED", "")));
        // Index 1 relies on the banner frame being added to the content view after the activity's
        // first child.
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
        // Destroy empties the banner frame but leaves the frame itself in place, so the same
        // FrameLayout reference can still be checked.
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void interstitialLoadsOpensClicksAndCloses() {
        launch();
        assertTrue(IAd.Instance().createInterstitialAd("i1"));
        NativeProxy.createInterstitialAd("i1");
        NativeProxy.loadInterstitialAd();
        NativeProxy.showInterstitialAd();
        idle();
        clickAndClose(0);
        assertEvents("INTERSTITIAL", "LOADED", "OPENED", "CLICKED", "CLOSED");
    }

    @Test
    public void fullScreenShownBeforeReadyWaitsForVideo() {
        launch();
        NativeProxy.createFullScreenAd("f1");
        NativeProxy.showFullScreenAd();
        idle();
        assertTrue(IAd.Instance().showFullScreenAd());
        NativeProxy.loadFullScreenAd();
        idle();
        clickAndClose(0);
        assertEvents("FULLSCREEN", "LOADED", "OPENED", "CLICKED", "CLOSED");
    }

    @Test
    public void rewardedVideoShownBeforeLoadPlaysToTheEnd() {
        launch();
        NativeProxy.createRewardedVideoAd("r1");
        NativeProxy.showRewardedVideoAd();
        idle();
        // Keeping the dialog open 3000 ms lets the video count as played to its end, so the close
        // carries isEnded true and the AWARD event instead of SKIPPED.
        clickAndClose(3000);
        assertEvents("REWARDEDVIDEO", "LOADED", "OPENED", "CLICKED");
        assertTrue(scripts().endsWith(event("AD_REWARDEDVIDEO_CLOSED", "{\"isEnded\":true}")));
        assertTrue(talkingData().contains("onEvent AD_REWARDEDVIDEO_CLOSED_AWARD"));
        // The video loaded within two seconds of the show, so the over-time error never fired.
        assertFalse(scripts().contains("over time"));
    }

    @Test
    public void rewardedVideoClosedEarlyIsSkipped() {
        launch();
        assertTrue(IAd.Instance().createRewardedVideoAd("r1"));
        NativeProxy.loadRewardedVideoAd();
        idle();
        NativeProxy.showRewardedVideoAd();
        // 1000 ms is short of the 3000 ms a video must show, so dismissing now gives isEnded
        // false.
        idle(1000);
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertTrue(scripts().endsWith(event("AD_REWARDEDVIDEO_CLOSED", "{\"isEnded\":false}")));
        assertTrue(talkingData().contains("onEvent AD_REWARDEDVIDEO_CLOSED_SKIPPED"));
    }

    @Test
    public void rewardedVideoNotLoadedWithinTwoSecondsIsOverTime() {
        launch();
        // An id of "0" never loads, so the show can only end in the over-time error. At 1900 ms it
        // has not fired, and the next 100 ms reach the two-second limit.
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
        // The full-screen error carries a fixed message instead of the SDK's invalid-id text that
        // the other three kinds pass on.
        for (String error : new String[] {"BANNER_ERROR','invalid", "INTERSTITIAL_ERROR','invalid",
                "FULLSCREEN_ERROR','视频加载失败", "REWARDEDVIDEO_ERROR','invalid"})
            assertTrue(error + " missing from:\n" + scripts(), scripts().contains("onNativeMessage('AD_" + error));
        // Load errors reach the script only; none is counted as a TalkingData event.
        assertFalse(talkingData().contains("ERROR"));
    }
}
