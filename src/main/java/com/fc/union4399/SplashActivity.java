/*
 * Splash screen started by Ad.initInMainActivity. It first makes sure the phone-state and storage
 * permissions are granted, then initialises the AdUnion SDK with Ad's app id and loads a splash ad
 * into the layout container. When the ad is dismissed or fails, or no splash id is configured, the
 * container is hidden and the declaration view is shown for two seconds before the activity
 * finishes. A permission denial or SDK init failure finishes the activity immediately. Ad exposure
 * and clicks are forwarded to Ad's listener.
 */
package com.fc.union4399;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mob4399.adunion.AdUnionParams;
import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.AdUnionSplash;
import com.mob4399.adunion.listener.OnAuInitListener;
import com.mob4399.adunion.listener.OnAuSplashAdListener;

public class SplashActivity extends Activity implements OnAuSplashAdListener {

	private static final String TAG = "SplashActivity";
	private ViewGroup container;
	private LinearLayout declaration;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_splash);

		container = findViewById(R.id.layout_splash_container);
		declaration = findViewById(R.id.declaration);
		// Kept hidden while the ad may be shown; showDeclaration reveals it at the end.
		declaration.setVisibility(View.GONE);

		checkAndRequestPermissions();
	}

	/**
	 * Both entries must be granted; the checks index them as 0 and 1.
	 */
	private static final String[] PERMISSIONS = new String[] {
		Manifest.permission.READ_PHONE_STATE,
		Manifest.permission.WRITE_EXTERNAL_STORAGE,
	};
	private static int REQ_PERMISSION_CODE = 1001;

	private void checkAndRequestPermissions() {
		// When both are already granted, the dialog is skipped and the SDK starts at once.
		if (hasPermission(PERMISSIONS[0]) && hasPermission(PERMISSIONS[1])) {
			initSDK();
		} else {
			ActivityCompat.requestPermissions(this, PERMISSIONS, REQ_PERMISSION_CODE);
		}
	}

	private boolean hasPermission(String permission) {
		return ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == REQ_PERMISSION_CODE) {
			// A denial is not asked again: the screen closes, as when the SDK fails to start.
			if (hasPermission(PERMISSIONS[0]) && hasPermission(PERMISSIONS[1]))
				initSDK();
			else
				finish();
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	private void initSDK() {
		// Debug mode is switched on unconditionally.
		AdUnionParams params = new AdUnionParams.Builder(Ad.getAppId()).setDebug(true).build();
		AdUnionSDK.init(this, params, onAuInitListener);
	}

	private void fetchAD() {
		String splashAdId = Ad.getSplashAdId();
		// Without a splash unit id there is nothing to load, so the screen goes straight to the
		// declaration and closes.
		if (splashAdId == null || splashAdId.isEmpty()) {
			showDeclaration();
		} else {
			// This activity is the ad listener, so the onSplash methods below receive its
			// callbacks.
			new AdUnionSplash().loadSplashAd(this, container, Ad.getSplashAdId(), this);
		}
	}

	private OnAuInitListener onAuInitListener = new OnAuInitListener() {
		@Override
		public void onSucceed() {
			Log.i(TAG, "SDK initialize succeed");
			fetchAD();
		}

		@Override
		public void onFailed(String errMsg) {
			Log.i(TAG, "SDK initialize onFailed,error msg = " + errMsg);
			finish();
		}
	};

	@Override
	public void onSplashExposure() {
		Log.i(TAG, "Splash ad loaded");
		if (Ad.getListener() != null)
			Ad.getListener().onSplashAdOpened();
	}

	@Override
	public void onSplashDismissed() {
		Log.i(TAG, "Splash ad dismissed");
		showDeclaration();
	}

	@Override
	public void onSplashLoadFailed(String errMsg) {
		Log.i(TAG, "Splash ad load failed," + errMsg);
		showDeclaration();
	}

	@Override
	public void onSplashClicked() {
		Log.i(TAG, "Splash ad clicked");
		if (Ad.getListener() != null)
			Ad.getListener().onSplashAdClicked();
	}

	/**
	 * Every path that does not fail early ends here. The ad area is hidden and the declaration is
	 * shown for 2000 ms before the activity finishes.
	 */
	private void showDeclaration() {
		container.setVisibility(View.GONE);
		declaration.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 2 * 1000);
	}
}
