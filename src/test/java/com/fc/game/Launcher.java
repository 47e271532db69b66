package com.fc.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fc.ad.IAd;
import com.fc.analytics.IAnalytics;
import com.fc.laya.NativeProxy;
import com.fc.union4399.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does, with Robolectric as the host, and shows its log: it asserts
 * nothing. Run: mvn -B test -Dtest=Launcher
 */
public class Launcher extends Host {
    @Test
    public void start() {
        // Android has created com.fc.game.Application from the manifest by now: its log so far.
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            System.out.println(item.tag + ": " + item.msg);
        ShadowLog.stream = System.out;
        System.out.println("channel " + NativeProxy.getPlatformTag() + ", script " + NativeProxy.getScriptUrl()
                + ", ad " + IAd.Instance().getClass().getName() + ", analytics " + IAnalytics.Instance().getClass().getName());

        Intent next = shadowOf(launch()).getNextStartedActivity();
        System.out.println("started " + next.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        System.out.println("the player grants " + String.join(", ", PERMISSIONS));
        answerPermissions(splash, true);
        for (int i = 0; i < 60 && !splash.isFinishing(); i++)
            idle(500);
        System.out.println(splash.isFinishing() ? "splash screen finished" : "splash screen still open");
    }
}
