/*
 * Static bridge that sends native events into the game's JavaScript. Each public method picks an
 * event name and a string payload and calls dispatchEvent, which escapes both and posts an
 * onNativeMessage call to the main thread. Plain events carry an empty payload, errors carry the
 * raw message, and modalClosed sends "1" or "0". Network status and the rewarded video close send
 * JSON text built in two shared static objects, which are reused on every call.
 */
package com.fc.laya;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import layaair.game.browser.ConchJNI;

public class JSProxy {
    private static final String NETWORKSTATUS_CHANGE    = "NETWORKSTATUS_CHANGE";
    private static final String ACTIVITY_SHOW           = "ACTIVITY_SHOW";
    private static final String ACTIVITY_HIDE           = "ACTIVITY_HIDE";

    private static final String AD_BANNER_LOADED        = "AD_BANNER_LOADED";
    private static final String AD_BANNER_ERROR         = "AD_BANNER_ERROR";
    private static final String AD_BANNER_CLICKED       = "AD_BANNER_CLICKED";

    private static final String AD_INTERSTITIAL_LOADED  = "AD_INTERSTITIAL_LOADED";
    private static final String AD_INTERSTITIAL_ERROR   = "AD_INTERSTITIAL_ERROR";
    private static final String AD_INTERSTITIAL_CLOSED  = "AD_INTERSTITIAL_CLOSED";
    private static final String AD_INTERSTITIAL_OPENED  = "AD_INTERSTITIAL_OPENED";
    private static final String AD_INTERSTITIAL_CLICKED = "AD_INTERSTITIAL_CLICKED";

    private static final String AD_FULLSCREEN_LOADED    = "AD_FULLSCREEN_LOADED";
    private static final String AD_FULLSCREEN_ERROR     = "AD_FULLSCREEN_ERROR";
    private static final String AD_FULLSCREEN_CLOSED    = "AD_FULLSCREEN_CLOSED";
    private static final String AD_FULLSCREEN_OPENED    = "AD_FULLSCREEN_OPENED";
    private static final String AD_FULLSCREEN_CLICKED   = "AD_FULLSCREEN_CLICKED";

    private static final String AD_REWARDEDVIDEO_LOADED     = "AD_REWARDEDVIDEO_LOADED";
    private static final String AD_REWARDEDVIDEO_ERROR      = "AD_REWARDEDVIDEO_ERROR";
    private static final String AD_REWARDEDVIDEO_CLOSED     = "AD_REWARDEDVIDEO_CLOSED";
    private static final String AD_REWARDEDVIDEO_OPENED     = "AD_REWARDEDVIDEO_OPENED";
    private static final String AD_REWARDEDVIDEO_CLICKED    = "AD_REWARDEDVIDEO_CLICKED";

    private static final String MODAL_ERRED    = "MODAL_ERRED";
    private static final String MODAL_CLOSED    = "MODAL_CLOSED";

    /**
     * Bound to the main looper, so the JS call runs on the UI thread whichever thread the caller
     * is on.
     */
    private static Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Overwritten on each call. toString runs on the caller's thread before posting, so each
     * queued event carries its own snapshot of the text.
     */
    private static JSONObject sNetworkStatus = new JSONObject();
    private static JSONObject rewardedVideoInfo = new JSONObject();

    // 转义后放入JS单引号字符串
    private static String escapeJs(String text){
        if (text == null)
            return null;
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    // 派发事件到JS
    public static void dispatchEvent(final String type, final String info){
        // Posting means the script receives events later, in the order they were posted, and never
        // inside the caller's own call stack.
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // For type AD_BANNER_ERROR and info no fill, this builds
                // onNativeMessage('AD_BANNER_ERROR','no fill'). A null info is formatted as the
                // word null.
                String scriptText = String.format("onNativeMessage('%s','%s')", escapeJs(type), escapeJs(info));
                ConchJNI.RunJS(scriptText);
            }
        });
    }

    // 当网络状态变化时
    public static void networkStatusChanged(boolean isConnected, String networkType){
        // Both keys are replaced each time, so the payload always holds only the latest connection
        // flag and network type.
        sNetworkStatus.put("isConnected", isConnected);
        sNetworkStatus.put("networkType", networkType);

        dispatchEvent(NETWORKSTATUS_CHANGE, sNetworkStatus.toString());
    }

    // Activity显示
    public static void show(){
        dispatchEvent(ACTIVITY_SHOW, "");
    }

    // Activity隐藏
    public static void hide(){
        dispatchEvent(ACTIVITY_HIDE, "");
    }

    // 横幅广告错误
    public static void bannerAdError(String errMsg){
        dispatchEvent(AD_BANNER_ERROR, errMsg);
    }

    // 横幅广告加载成功
    public static void bannerAdLoaded(){
        dispatchEvent(AD_BANNER_LOADED, "");
    }

    // 横幅广告点击
    public static void bannerAdClicked(){
        dispatchEvent(AD_BANNER_CLICKED, "");
    }

    // 插屏广告错误
    public static void interstitialAdError(String errMsg){
        dispatchEvent(AD_INTERSTITIAL_ERROR, errMsg);
    }

    // 插屏广告加载成功
    public static void interstitialAdLoaded(){
        dispatchEvent(AD_INTERSTITIAL_LOADED, "");
    }

    // 插屏广告关闭
    public static void interstitialAdClosed(){
        dispatchEvent(AD_INTERSTITIAL_CLOSED, "");
    }

    // 插屏广告打开
    public static void interstitialAdOpened(){
        dispatchEvent(AD_INTERSTITIAL_OPENED, "");
    }

    // 插屏广告点击
    public static void interstitialAdClicked(){
        dispatchEvent(AD_INTERSTITIAL_CLICKED, "");
    }

    // 全屏广告错误
    public static void fullScreenAdError(String errMsg){
        dispatchEvent(AD_FULLSCREEN_ERROR, errMsg);
    }

    // 全屏广告加载成功
    public static void fullScreenAdLoaded(){
        dispatchEvent(AD_FULLSCREEN_LOADED, "");
    }

    // 全屏广告关闭
    public static void fullScreenAdClosed(){
        dispatchEvent(AD_FULLSCREEN_CLOSED, "");
    }

    // 全屏广告打开
    public static void fullScreenAdOpened(){
        dispatchEvent(AD_FULLSCREEN_OPENED, "");
    }

    // 全屏广告点击
    public static void fullScreenAdClicked(){
        dispatchEvent(AD_FULLSCREEN_CLICKED, "");
    }

    // 激励视频错误
    public static void rewardedVideoAdError(String errMsg){
        dispatchEvent(AD_REWARDEDVIDEO_ERROR, errMsg);
    }

    // 激励视频加载成功
    public static void rewardedVideoAdLoaded(){
        dispatchEvent(AD_REWARDEDVIDEO_LOADED, "");
    }

    // 激励视频关闭
    public static void rewardedVideoAdClosed(boolean isEnded){
        // This is the only key ever put here, so the payload is a one-field JSON object such as
        // {"isEnded":true}.
        rewardedVideoInfo.put("isEnded", isEnded);
        dispatchEvent(AD_REWARDEDVIDEO_CLOSED, rewardedVideoInfo.toString());
    }

    // 激励视频打开
    public static void rewardedVideoAdOpened(){
        dispatchEvent(AD_REWARDEDVIDEO_OPENED, "");
    }

    // 激励视频点击
    public static void rewardedVideoAdClicked(){
        dispatchEvent(AD_REWARDEDVIDEO_CLICKED, "");
    }

    // 模态窗口关闭
    public static void modalClosed(boolean isConfirmed){
        // The script receives the confirmation as the text 1 or 0, not as a boolean.
        dispatchEvent(MODAL_CLOSED, isConfirmed ? "1" : "0");
    }

}
