/*
 * Plays no video, unlike the ad SDK it imitates: a solid-colour placeholder dialog takes its
 * place.
 */
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuFullScreenVideoAdListener;

/** Stand-in for the 4399 AdUnion SDK's full-screen video (see Video). */
public class AdUnionFullScreenVideo extends Video {
    private final OnAuFullScreenVideoAdListener mListener;

    public AdUnionFullScreenVideo(Activity activity, String id, int orientation, OnAuFullScreenVideoAdListener listener) {
        super(activity, id, 0xFF6A1B9A);
        mListener = listener;
    }

    @Override void loaded() { mListener.onVideoAdLoaded(); }
    @Override void failed(String errorMsg) { mListener.onVideoAdFailed(errorMsg); }
    @Override void shown() { mListener.onVideoAdShow(); }
    @Override void completed() { mListener.onVideoAdComplete(false); }
    @Override void clicked() { mListener.onAdVideoBarClick(); }
    @Override void closed() { mListener.onVideoAdClosed(); }
}
