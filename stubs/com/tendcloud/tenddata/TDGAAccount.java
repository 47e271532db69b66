package com.tendcloud.tenddata;

import android.util.Log;

/**
 * Stand-in for the TalkingData SDK's account, which no registry serves: the id is written to the
 * log, tag TalkingData.
 */
public class TDGAAccount {
    public static void setAccount(String accountId) {
        Log.i(TalkingDataGA.TAG, "setAccount " + accountId);
    }
}
