package com.fc.game;

import android.os.Bundle;

import com.fc.ad.IAd;
import com.fc.analytics.IAnalytics;

import layaair.view.LayaActivity;

public class MainActivity extends LayaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each bridge is null unless configured in the manifest and registered by its constructor.
        if (IAd.Instance() != null)
            IAd.Instance().initInMainActivity(this);
        if (IAnalytics.Instance() != null)
            IAnalytics.Instance().initInMainActivity(this);
    }
}
