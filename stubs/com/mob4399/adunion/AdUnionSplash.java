/*
 * Fetches no splash ad, unlike the ad SDK it imitates: a placeholder view closes itself after
 * SHOWN_MS.
 */
package com.mob4399.adunion;

import android.app.Activity;
import android.view.ViewGroup;

import com.mob4399.adunion.listener.OnAuSplashAdListener;

/** Stand-in for the 4399 AdUnion SDK's splash ad (see Placeholder): it dismisses itself. */
public class AdUnionSplash {
    public void loadSplashAd(Activity activity, ViewGroup container, String id, OnAuSplashAdListener listener) {
        final String error = Placeholder.invalid("splash ad unit id", id);
        Placeholder.MAIN.post(() -> {
            if (error != null) {
                listener.onSplashLoadFailed(error);
                return;
            }
            container.addView(Placeholder.view(activity, 0xFF1565C0, listener::onSplashClicked));
            listener.onSplashExposure();
            Placeholder.MAIN.postDelayed(listener::onSplashDismissed, Placeholder.SHOWN_MS);
        });
    }
}
