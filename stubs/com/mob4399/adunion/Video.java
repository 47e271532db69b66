package com.mob4399.adunion;

import android.app.Activity;

/**
 * Stand-in for the 4399 AdUnion SDK's video ads (see Placeholder): a video loads once it is made,
 * plays in a dialog when shown, and counts as played to its end once shown for SHOWN_MS.
 */
abstract class Video {
    private final Activity mActivity;
    private final int mColor;
    private boolean mReady = false;

    Video(Activity activity, String id, int color) {
        mActivity = activity;
        mColor = color;
        final String error = Placeholder.invalid("video ad unit id", id);
        Placeholder.MAIN.post(() -> {
            if (error != null) {
                failed(error);
                return;
            }
            mReady = true;
            loaded();
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void show() {
        Placeholder.MAIN.post(() -> {
            final Runnable end = this::completed;
            Placeholder.dialog(mActivity, mColor, this::clicked, () -> {
                Placeholder.MAIN.removeCallbacks(end);
                closed();
            });
            shown();
            Placeholder.MAIN.postDelayed(end, Placeholder.SHOWN_MS);
        });
    }

    abstract void loaded();
    abstract void failed(String errorMsg);
    abstract void shown();
    abstract void completed();
    abstract void clicked();
    abstract void closed();
}
