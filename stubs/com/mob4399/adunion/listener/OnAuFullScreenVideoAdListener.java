package com.mob4399.adunion.listener;

/** Stand-in for a listener of the 4399 AdUnion SDK, which no registry serves: the callbacks that the app implements. */
public interface OnAuFullScreenVideoAdListener {
    void onVideoAdLoaded();
    void onVideoAdShow();
    void onVideoAdFailed(String errorMsg);
    void onVideoAdComplete(boolean notCompleted);
    void onVideoAdClosed();
    void onAdVideoBarClick();
}
