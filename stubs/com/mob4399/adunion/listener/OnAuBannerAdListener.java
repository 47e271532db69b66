package com.mob4399.adunion.listener;

import android.view.View;

/** Stand-in for a listener of the 4399 AdUnion SDK, which no registry serves: the callbacks that the app implements. */
public interface OnAuBannerAdListener {
    void onBannerLoaded(View view);
    void onBannerFailed(String errMsg);
    void onBannerClicked();
    void onBannerClosed();
}
