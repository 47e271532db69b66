/*
 * Abstract channel bridge that exposes a description and a script address. A subclass registers
 * itself through sInstance, which the game Application reads right after constructing one and
 * before calling initInApplication.
 */
package com.fc.channel;

import android.app.Activity;
import android.app.Application;

public abstract class IChannel {
    public static final String META_KEY_CHANNEL_CLASS_NAME   = "fc_channel";
    protected static IChannel sInstance = null;
    public static IChannel Instance() { return sInstance; }

    // Bridge methods
    public abstract void initInApplication(Application app);  // 初始化
    public abstract void initInMainActivity(Activity activity);  // 初始化

    public abstract String getDesc();  // 获取渠道描述
    public abstract String getScriptUrl();  // 获取渠道脚本地址

}
