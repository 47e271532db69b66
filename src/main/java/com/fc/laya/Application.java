/*
 * Base application class that only adds multidex support; the game Application extends it.
 */
package com.fc.laya;

import android.support.multidex.MultiDexApplication;

public class Application extends MultiDexApplication
{
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
