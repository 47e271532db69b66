package com.fc.game;

import android.os.Bundle;

import com.fc.ad.IAd;
import com.fc.analytics.IAnalytics;
import com.fc.laya.JSProxy;
import com.fc.laya.NativeProxy;

import layaair.view.LayaActivity;

/**
 * After the base activity setup, the game activity binds NativeProxy to itself and finishes ad and
 * analytics setup with the activity. Resume and pause are sent to the script as ACTIVITY_SHOW and
 * ACTIVITY_HIDE events. NativeProxy is released before the base onDestroy runs.
 */
public class MainActivity extends LayaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NativeProxy.initByActivity(this);
        if (IAd.Instance() != null)
            IAd.Instance().initInMainActivity(this);
        if (IAnalytics.Instance() != null)
            IAnalytics.Instance().initInMainActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JSProxy.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JSProxy.hide();
    }

    @Override
    protected void onDestroy() {
        NativeProxy.release();
        super.onDestroy();
    }
}
