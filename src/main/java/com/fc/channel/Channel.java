/*
 * Default channel, used when the manifest names no other channel class. Its constructor registers
 * it as the IChannel singleton. initInApplication copies two meta-data strings into fields that
 * the getters then return, and both getters return null before that call.
 */
package com.fc.channel;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Channel extends IChannel
{
    public static final String META_KEY_CHANNEL_DESC      = "fc_channel_desc";
    public static final String META_KEY_SCRIPT_URL        = "fc_channel_script";

    private String mDesc      = null;
    private String mScriptUrl  = null;

    public Channel(){
        sInstance = this;
    }

    @Override
    public void initInApplication(Application app) {
        try {
            // GET_META_DATA is needed for the metaData bundle to be filled in. getString returns
            // null for an absent key, so either field can stay null.
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(
                    app.getPackageName(), PackageManager.GET_META_DATA);
            mDesc = info.metaData.getString(META_KEY_CHANNEL_DESC);
            mScriptUrl = info.metaData.getString(META_KEY_SCRIPT_URL);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initInMainActivity(Activity activity) {

    }

    @Override
    public String getDesc() {
        return mDesc;
    }

    @Override
    public String getScriptUrl() {
        return mScriptUrl;
    }


}
