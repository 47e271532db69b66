/*
 * Fetches no ad, unlike the ad SDK it imitates: show() opens a solid-colour placeholder dialog.
 */
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

/** Stand-in for the 4399 AdUnion SDK's interstitial (see Placeholder): it loads when shown. */
public class AdUnionInterstitial {
    private final Activity mActivity;
    private final String mId;
    private final OnAuInterstitialAdListener mListener;

    public AdUnionInterstitial(Activity activity, String id, OnAuInterstitialAdListener listener) {
        mActivity = activity;
        mId = id;
        mListener = listener;
    }

    public void show() {
        final String error = Placeholder.invalid("interstitial ad unit id", mId);
        Placeholder.MAIN.post(() -> {
            if (error != null) {
                mListener.onInterstitialLoadFailed(error);
                return;
            }
            Placeholder.dialog(mActivity, 0xFF2E7D32, mListener::onInterstitialClicked, mListener::onInterstitialClosed);
            mListener.onInterstitialLoaded();
        });
    }
}
