package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the TalkingData game analytics SDK, which no registry serves. Nothing is sent
 * anywhere: each call writes what it was given to the log, tag TalkingData.
 */
public class TalkingDataGA {
    static final String TAG = "TalkingData";

    public static void init(Context context, String appId, String channel) {
        Log.i(TAG, "init appId=" + appId + " channel=" + channel);
    }

    public static void onEvent(String name) {
        Log.i(TAG, "onEvent " + name);
    }
}
