/*
 * Tests the start of the app: the Application's TalkingData setup, MainActivity handing over to
 * SplashActivity, and channel values read from the manifest. It also follows the splash screen's
 * paths on denied or granted permissions and on ad init or load failure. Failures are made by
 * setting manifest metadata to 0 through the package manager shadow and rerunning IAd's init.
 */
package com.fc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.fc.ad.IAd;
import com.fc.channel.Account;
import com.fc.laya.NativeProxy;
import com.fc.union4399.R;
import com.fc.union4399.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


public class StartTest extends Host {
    @Test
    public void startSetsUpBridgesAndStartsSplash() {
        // These lines are logged before launch, so the Application writes them; the account passed
        // to TalkingData is the guest id from Account.
        assertTrue(talkingData().contains("init appId=talkingdata-app-id channel=channel4399"));
        assertTrue(talkingData().contains("setAccount " + Account.Instance().Uid()));

        MainActivity activity = launch();
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void channelInfoComesFromManifest() {
        assertEquals("index.js", NativeProxy.getScriptUrl());
        assertEquals("channel4399", NativeProxy.getPlatformTag());
    }

    @Test
    public void splashClosesOnDenialAndShowsAdAndDeclarationOnceGranted() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On denial the splash requests nothing further, finishes, and never reaches the splash
        // ad.
        answerPermissions(splash, false);
        assertNull(shadowOf(splash).getNextStartedActivityForResult());
        assertTrue(splash.isFinishing());
        assertTrue(talkingData().indexOf("AD_SPLASH") < 0);

        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        answerPermissions(splash, true);
        ViewGroup container = splash.findViewById(R.id.layout_splash_container);
        View declaration = splash.findViewById(R.id.declaration);
        // Once granted, the ad view is the container's only child and OPENED is already logged
        // without an idle.
        assertEquals(1, container.getChildCount());
        assertTrue(talkingData().contains("onEvent AD_SPLASH_OPENED"));
        container.getChildAt(0).performClick();
        assertTrue(talkingData().contains("onEvent AD_SPLASH_CLICKED"));
        assertEquals(View.GONE, declaration.getVisibility());

        // After 3000 ms the splash ad dismisses itself. The declaration then replaces the ad
        // container, and the splash finishes within the next 2000 ms.
        idle(3000);
        assertEquals(View.VISIBLE, declaration.getVisibility());
        assertEquals(View.GONE, container.getVisibility());
        assertFalse(splash.isFinishing());
        idle(2000);
        assertTrue(splash.isFinishing());
    }

    /** Runs Ad's init again after the manifest's value under key is set to 0. */
    private static void manifestZero(String key) {
        Application app = RuntimeEnvironment.getApplication();
        // Metadata is changed in place, so a later call to manifestZero keeps earlier zeros; the
        // second test call leaves both ids at 0.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putInt(key, 0);
        IAd.Instance().initInApplication(app);
        // Granting permissions up front lets these splashes reach the ad without
        // answerPermissions.
        shadowOf(app).grantPermissions(PERMISSIONS);
    }

    @Test
    public void splashFinishesOnInitFailureAndSkipsToDeclarationOnLoadFailure() {
        manifestZero("fc_4399SplashAdUnitId");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        // With only the splash unit id at 0, the failed load skips the ad and shows the
        // declaration at once, without finishing.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.declaration).getVisibility());
        assertFalse(splash.isFinishing());

        manifestZero("fc_4399AppId");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        // With the app id also at 0, ad init fails and the splash finishes without ever showing
        // the declaration.
        assertTrue(splash.isFinishing());
        assertEquals(View.GONE, splash.findViewById(R.id.declaration).getVisibility());
    }
}
