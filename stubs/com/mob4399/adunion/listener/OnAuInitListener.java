package com.mob4399.adunion.listener;

/** Stand-in for a listener of the 4399 AdUnion SDK, which no registry serves: the callbacks that the app implements. */
public interface OnAuInitListener {
    void onSucceed();
    void onFailed(String errMsg);
}
