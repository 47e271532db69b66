/*
 * Fetches no ad, unlike the ad SDK it imitates: after the id check, a solid-colour placeholder
 * view is loaded.
 */
package com.mob4399.adunion;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mob4399.adunion.listener.OnAuBannerAdListener;

/** Stand-in for the 4399 AdUnion SDK's banner (see Placeholder): a 320x50 dp view on each load. */
public class AdUnionBanner {
    private final Activity mActivity;
    private final String mId;
    private final OnAuBannerAdListener mListener;

    public AdUnionBanner(Activity activity, String id, OnAuBannerAdListener listener) {
        mActivity = activity;
        mId = id;
        mListener = listener;
    }

    public void loadAd() {
        final String error = Placeholder.invalid("banner ad unit id", mId);
        Placeholder.MAIN.post(() -> {
            if (error != null) {
                mListener.onBannerFailed(error);
                return;
            }
            float density = mActivity.getResources().getDisplayMetrics().density;
            View view = Placeholder.view(mActivity, 0xFFF9A825, mListener::onBannerClicked);
            view.setLayoutParams(new ViewGroup.LayoutParams((int) (320 * density), (int) (50 * density)));
            mListener.onBannerLoaded(view);
        });
    }
}
