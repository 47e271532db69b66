/*
 * Turns system connectivity broadcasts into JSProxy.networkStatusChanged calls that carry a
 * connected flag and a text label for the network type.
 */
package com.fc.laya;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChangReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and so is a broadcast without a NetworkInfo extra.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null) {
                String type = getConnectionType(networkInfo.getType());

                // Only state CONNECTED together with available counts as connected; every other
                // state reports false with the same type label.
                if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                    JSProxy.networkStatusChanged(true, type);
                } else {
                    JSProxy.networkStatusChanged(false, type);
                }
            }
        }
    }

    /**
     * Maps the mobile and Wi-Fi type codes to fixed labels, and any other type yields "". These
     * labels differ from the "4g" and "wifi" codes that NativeProxy.getNetworkType returns.
     */
    private String getConnectionType(int type) {
        String connectionType = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            connectionType = "3G网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            connectionType = "WIFI网络";
        }
        return connectionType;
    }
}
