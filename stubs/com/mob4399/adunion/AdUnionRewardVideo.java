/*
 * Plays no video, unlike the ad SDK it imitates: a solid-colour placeholder dialog takes its
 * place.
 */
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

/** Stand-in for the 4399 AdUnion SDK's rewarded video (see Video). */
public class AdUnionRewardVideo extends Video {
    private final OnAuRewardVideoAdListener mListener;

    public AdUnionRewardVideo(Activity activity, String id, OnAuRewardVideoAdListener listener) {
        super(activity, id, 0xFFC62828);
        mListener = listener;
    }

    @Override void loaded() { mListener.onVideoAdLoaded(); }
    @Override void failed(String errorMsg) { mListener.onVideoAdFailed(errorMsg); }
    @Override void shown() { mListener.onVideoAdShow(); }
    @Override void completed() { mListener.onVideoAdComplete(); }
    @Override void clicked() { mListener.onVideoAdClicked(); }
    @Override void closed() { mListener.onVideoAdClosed(); }
}
