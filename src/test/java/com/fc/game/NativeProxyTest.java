/*
 * Tests the NativeProxy calls other than ads: system info, network type, vibration, toast and
 * modal dialogs. It also checks the script messages sent on connectivity broadcasts and on pause
 * and resume. Each test calls the static NativeProxy method and runs the main looper with idle. It
 * then checks the return value, a Robolectric shadow of the Android service, or the ConchJNI
 * script log.
 */
package com.fc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;

import com.alibaba.fastjson.JSONObject;
import com.fc.laya.NativeProxy;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class NativeProxyTest extends Host {
    @Test
    @Config(qualifiers = "w400dp-h700dp-tvdpi")
    public void systemInfoGivesScreenAndStatusBar() {
        MainActivity activity = launch();
        JSONObject info = JSONObject.parseObject(NativeProxy.getSystemInfoSync());
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, info.getIntValue("screenWidth"));
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, info.getIntValue("screenHeight"));
        assertEquals(34, info.getIntValue("statusBarHeight")); // 25 dp at density 1.33125 is 33.28 px
    }

    @Test
    public void callsWithoutActivityGiveEmptyOrFalse() {
        launch();
        // With the activity destroyed, every call here has none to work on. Setting main to null
        // keeps Host's @After from destroying it a second time.
        main.destroy();
        main = null;
        assertEquals("", NativeProxy.getSystemInfoSync());
        assertEquals("", NativeProxy.getNetworkType());
        assertFalse(NativeProxy.vibrateShort());
        assertFalse(NativeProxy.vibrateLong());
        assertFalse(NativeProxy.showToast("hi"));
        assertFalse(NativeProxy.showModal("{}"));
    }

    private static NetworkInfo network(int type, boolean connected) {
        // Both the detailed and the plain state follow connected; subtype 0 and available true are
        // fixed for every network made here.
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void networkTypeFollowsConnection() {
        MainActivity activity = launch();
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, true);
        // Wifi and mobile are both registered, but only the active network decides the reported
        // type.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, false));
        connectivity.setActiveNetworkInfo(wifi);
        assertEquals("wifi", NativeProxy.getNetworkType());

        NetworkInfo mobile = network(ConnectivityManager.TYPE_MOBILE, true);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        connectivity.setActiveNetworkInfo(mobile);
        // A connected mobile network is reported as "4g" even though its subtype here is 0.
        assertEquals("4g", NativeProxy.getNetworkType());

        connectivity.setActiveNetworkInfo(null);
        // With no active network the type is empty, not an error.
        assertEquals("", NativeProxy.getNetworkType());
    }

    @Test
    public void connectivityBroadcastReachesScript() {
        // No activity is launched, so the broadcast reaches the script through a receiver that
        // exists with the Application alone.
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // A broadcast without EXTRA_NETWORK_INFO sends nothing to the script.
        assertEquals("", scripts());

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network(ConnectivityManager.TYPE_WIFI, true)));
        idle();
        assertEquals(event("NETWORKSTATUS_CHANGE", "{\"isConnected\":true,\"networkType\":\"WIFI网络\"}"), scripts());

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network(ConnectivityManager.TYPE_MOBILE, false)));
        idle();
        // The mobile label is fixed text; only isConnected changes, here to false for a
        // disconnected network.
        assertTrue(scripts().endsWith(event("NETWORKSTATUS_CHANGE", "{\"isConnected\":false,\"networkType\":\"3G网络数据\"}")));
    }

    @Test
    public void pauseAndResumeReachScript() {
        // setup() has already resumed the activity, which gives the first ACTIVITY_SHOW;
        // assertEquals on the whole log proves nothing else was sent.
        launch();
        main.pause();
        idle();
        main.resume();
        idle();
        assertEquals(String.join("\n", event("ACTIVITY_SHOW", ""), event("ACTIVITY_HIDE", ""), event("ACTIVITY_SHOW", "")), scripts());
    }

    @Test
    public void vibratesShortAndLong() {
        MainActivity activity = launch();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(NativeProxy.vibrateShort());
        idle();
        // The shadow reports the duration of the latest vibration: 15 ms for short, then 400 ms
        // for long.
        assertEquals(15, shadowOf(vibrator).getMilliseconds());
        assertTrue(NativeProxy.vibrateLong());
        idle();
        assertEquals(400, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void showsToast() {
        launch();
        assertTrue(NativeProxy.showToast("hello"));
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals(android.widget.Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    /**
     * The dialog is built on the main looper, so idle must run before the latest dialog can be
     * read.
     */
    private static AlertDialog modal(String config) {
        assertTrue(NativeProxy.showModal(config));
        idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void modalShowsConfigAndReportsConfirm() {
        launch();
        AlertDialog dialog = modal("{\"title\":\"T\",\"content\":\"C\",\"confirmText\":\"Yes\",\"cancelText\":\"No\"}");
        assertEquals("T", shadowOf(dialog).getTitle().toString());
        assertEquals("C", shadowOf(dialog).getMessage().toString());
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Confirm reports 1, while back press on a dialog with default config reports 0.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(scripts().endsWith(event("MODAL_CLOSED", "1")));
        modal("{}").onBackPressed();
        idle();
        assertTrue(scripts().endsWith(event("MODAL_CLOSED", "0")));
    }

    @Test
    public void emptyModalHasDefaultLabelsAndReportsCancel() {
        launch();
        // An empty string and truncated JSON are both refused with false. The idle before
        // modal("{}") lets any posted work run, so the latest dialog is the one from "{}".
        assertFalse(NativeProxy.showModal(""));
        assertFalse(NativeProxy.showModal("{\"title\":"));
        idle();
        AlertDialog dialog = modal("{}");
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("关闭", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The negative button, like back press, reports 0.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(scripts().endsWith(event("MODAL_CLOSED", "0")));
    }
}
