package com.mob4399.adunion;

import android.content.Context;
import android.util.Log;

import com.mob4399.adunion.listener.OnAuInitListener;

/** Stand-in for the 4399 AdUnion SDK's entry (see Placeholder): init succeeds for a valid app id. */
public class AdUnionSDK {
    public static void init(Context context, AdUnionParams params, OnAuInitListener listener) {
        final String error = Placeholder.invalid("app id", params.appId);
        if (params.debug)
            Log.d("AdUnion", "init " + params.appId + (error == null ? "" : ": " + error));
        Placeholder.MAIN.post(() -> {
            if (error == null)
                listener.onSucceed();
            else
                listener.onFailed(error);
        });
    }
}
