/*
 * Adapts the AdUnion SDK's banner, interstitial, full-screen video and rewarded video ads to the
 * IAd contract, and relays SDK callbacks to mListener whenever it is set. initInApplication reads
 * the app id and splash unit id from manifest meta-data into static fields. initInMainActivity
 * then stores the activity and starts SplashActivity, which reads those ids through the static
 * getters. Each create method needs that stored activity and returns false without it. It builds
 * its SDK object only once. The show methods either show a ready ad or set a flag so that the
 * SDK's load callback shows it later.
 */
package com.fc.union4399;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fc.ad.IAd;
import com.mob4399.adunion.AdUnionBanner;
import com.mob4399.adunion.AdUnionFullScreenVideo;
import com.mob4399.adunion.AdUnionInterstitial;
import com.mob4399.adunion.AdUnionRewardVideo;
import com.mob4399.adunion.listener.OnAuBannerAdListener;
import com.mob4399.adunion.listener.OnAuFullScreenVideoAdListener;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;
import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

public class Ad extends IAd {
	private static final String TAG = "union4399";

	/**
	 * Both meta-data values are read with getInt, so they must be declared as integers in the
	 * manifest.
	 */
	public static final String META_KEY_APP_ID = "fc_4399AppId";
	public static final String META_KEY_SPLASH_AD_UNIT_ID = "fc_4399SplashAdUnitId";

	private Activity mActivity = null;
	/**
	 * Static so SplashActivity can read them without an Ad reference; they stay null until
	 * initInApplication runs.
	 */
	private static String sAppId;
	private static String sSplashAdId;

	public static String getAppId() {
		return sAppId;
	}

	public static String getSplashAdId() {
		return sSplashAdId;
	}

	/**
	 * Returns the listener of the most recently constructed Ad, because the constructor stores
	 * itself in sInstance.
	 */
	public static IAd.Listener getListener() {
		return ((Ad) sInstance).mListener;
	}

	// 初始化
	public Ad() {
		sInstance = this;
	}

	@Override
	public String getDesc() {
		return TAG;
	}

	@Override
	public void initInApplication(final Application _app) {

		try {
			ApplicationInfo ai = _app.getPackageManager()
					.getApplicationInfo(_app.getPackageName(), PackageManager.GET_META_DATA);
			// The integer is kept as decimal text, e.g. a meta-data value of 12345 becomes
			// "12345".
			sAppId = String.valueOf(ai.metaData.getInt(META_KEY_APP_ID));
			sSplashAdId = String.valueOf(ai.metaData.getInt(META_KEY_SPLASH_AD_UNIT_ID));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (mListener != null) {
			mListener.onInitInApplication(_app);
		}
	}

	@Override
	public void initInMainActivity(final Activity _activity) {
		mActivity = _activity;

		if (mListener != null) {
			mListener.onInitInMainActivity(_activity);
		}

		// Runs after the activity is stored and the listener is notified; the splash screen
		// depends on the ids read in initInApplication.
		mActivity.startActivity(new Intent(mActivity, SplashActivity.class));
	}

	//////////////////////////////////////////////////////////////////////////
	// banner 相关代码
	//////////////////////////////////////////////////////////////////////////
	private FrameLayout mBannerContainer = null;
	/**
	 * True until a banner view arrives; destroyBannerAd sets it back so the next showBannerAd
	 * loads again.
	 */
	private boolean mIsBannerEmpty = true;
	/**
	 * Guards against a second loadAd while one is still pending.
	 */
	private boolean mIsBannerLoading = false;
	private AdUnionBanner mAdUnionBanner = null;

	@Override
	public boolean createBannerAd(String _id) {
		if (mActivity == null)
			return false;

		// The container is created once and laid over the activity content at bottom centre; later
		// calls reuse it.
		if (mBannerContainer == null) {
			mBannerContainer = new FrameLayout(mActivity);

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			mActivity.addContentView(mBannerContainer, params);
		}
		// Once the SDK banner exists, a later call with a different _id is ignored.
		if (mAdUnionBanner == null) {
			mIsBannerEmpty = true;
			mIsBannerLoading = false;
			mAdUnionBanner = new AdUnionBanner(mActivity, _id, new OnAuBannerAdListener() {
				@Override
				public void onBannerLoaded(View view) {
					mIsBannerEmpty = false;

					// A view may have only one parent, so addView would throw if the banner were
					// still attached elsewhere.
					if (view.getParent() != null)
						((ViewGroup) view.getParent()).removeView(view);

					if (mBannerContainer != null)
						mBannerContainer.addView(view);
					mIsBannerLoading = false;
					if (mListener != null)
						mListener.onBannerLoaded();
				}

				@Override
				public void onBannerFailed(String errMsg) {
					Log.e(TAG, "banner load failed," + errMsg);
					mIsBannerLoading = false;
					if (mListener != null)
						mListener.onBannerError(errMsg);
				}

				@Override
				public void onBannerClicked() {
					if (mListener != null)
						mListener.onBannerClicked();
					Log.i(TAG, "banner click");
				}

				@Override
				public void onBannerClosed() {
					// Empties the container and marks the banner empty, but keeps the SDK banner,
					// so the next showBannerAd reloads into the same container.
					destroyBannerAd();
					Log.i(TAG, "banner closed");
				}
			});
			// Hidden until showBannerAd makes it visible.
			mBannerContainer.setVisibility(View.GONE);
		}
		return true;
	}

	@Override
	public boolean showBannerAd() {
		// First show: empty and not loading, so loadAd runs and loading becomes true. A second
		// show before the callback skips loading. After onBannerLoaded, empty is false and no
		// further loads happen until destroyBannerAd. The container is made visible at once, even
		// while the load is pending.
		if (mIsBannerEmpty && !mIsBannerLoading && mAdUnionBanner != null) {
			mIsBannerLoading = true;
			mAdUnionBanner.loadAd();
		}

		if (mBannerContainer != null)
			mBannerContainer.setVisibility(View.VISIBLE);
		return true;
	}

	@Override
	public boolean hideBannerAd() {
		if (mBannerContainer != null)
			mBannerContainer.setVisibility(View.GONE);
		return true;
	}

	@Override
	public boolean destroyBannerAd() {
		if (mBannerContainer != null) {
			mBannerContainer.removeAllViews();
			// Only the views are dropped; mAdUnionBanner stays set, so createBannerAd will not
			// rebuild it.
			mIsBannerEmpty = true;
		}
		return true;
	}

	//////////////////////////////////////////////////////////////////////////
	// interstitial 相关代码
	//////////////////////////////////////////////////////////////////////////
	AdUnionInterstitial mInterstitialAd = null;

	@Override
	public boolean createInterstitialAd(String _id) {
		if (mActivity == null)
			return false;
		if (mInterstitialAd != null)
			return true;

		// The load callback reports onInterstitialAdOpened, not a loaded event.
		mInterstitialAd = new AdUnionInterstitial(mActivity, _id, new OnAuInterstitialAdListener() {

			@Override
			public void onInterstitialLoaded() {
				Log.e(TAG, "Intertitial loaded and show");
				if (mListener != null)
					mListener.onInterstitialAdOpened();
			}

			@Override
			public void onInterstitialClosed() {
				Log.e(TAG, "Intertitial closed");
				if (mListener != null)
					mListener.onInterstitialAdClosed();
			}

			@Override
			public void onInterstitialClicked() {
				Log.e(TAG, "Intertitial clicked");
				if (mListener != null)
					mListener.onInterstitialAdClicked();
			}

			@Override
			public void onInterstitialLoadFailed(String msg) {
				Log.e(TAG, msg);
				if (mListener != null)
					mListener.onInterstitialAdError(msg);
			}
		});
		return true;
	}

	@Override
	public boolean loadInterstitialAd() {
		// Does not ask the SDK to load; it only reports loaded at once when the interstitial
		// object exists.
		if (mInterstitialAd == null) {
			Log.i(TAG, "loadInterstitialAd: -1");
			return false;
		}

		if (mListener != null)
			mListener.onInterstitialAdLoaded();
		return true;
	}

	@Override
	public boolean showInterstitialAd() {
		if (mInterstitialAd == null) {
			Log.i(TAG, "showInterstitialAd: -1");
			return false;
		}
		mInterstitialAd.show();
		return true;
	}

	@Override
	public boolean destroyInterstitialAd() {
		// Releases nothing; it only reports whether an interstitial was created.
		return mInterstitialAd != null;
	}

	//////////////////////////////////////////////////////////////////////////
	// full screen ad 相关代码
	//////////////////////////////////////////////////////////////////////////
	private AdUnionFullScreenVideo mFullScreenAd;
	/**
	 * Set when a show is requested before the video is ready; onVideoAdLoaded then shows it and
	 * clears the flag.
	 */
	private boolean mFullScreenAdPlay = false;

	@Override
	public boolean createFullScreenAd(String _id) {
		if (mActivity == null)
			return false;
		if (mFullScreenAd != null)
			return true;

		mFullScreenAd = new AdUnionFullScreenVideo(mActivity, _id, 1, new OnAuFullScreenVideoAdListener() {
			@Override
			public void onVideoAdLoaded() {
				Log.e(TAG, "VideoAd loaded");
				if (mFullScreenAdPlay) {
					mFullScreenAd.show();
					mFullScreenAdPlay = false;
				}
			}

			@Override
			public void onVideoAdShow() {
				Log.e(TAG, "视频已显示");
				if (mListener != null)
					mListener.onFullScreenAdOpened();
			}

			@Override
			public void onVideoAdFailed(String errorMsg) {
				Log.e(TAG, "视频加载失败,错误信息:\n" + errorMsg);
				if (mListener != null)
					mListener.onFullScreenAdError("视频加载失败,错误信息:\n" + errorMsg);
			}

			@Override
			public void onVideoAdComplete(boolean notCompleted) {
				// Whether the video finished is only logged and is not passed to the listener.
				if (notCompleted) {
					Log.e(TAG, "视频未播放完成");
				} else
					Log.e(TAG, "视频播放完成");
				Log.e(TAG, "VideoAd complete");
			}

			@Override
			public void onVideoAdClosed() {
				Log.e(TAG, "VideoAd closed");
				if (mListener != null)
					mListener.onFullScreenAdClosed();
			}

			@Override
			public void onAdVideoBarClick() {
				Log.e(TAG, "VideoAd clicked");
				if (mListener != null)
					mListener.onFullScreenAdClicked();
			}
		});
		return true;
	}

	@Override
	public boolean loadFullScreenAd() {
		// As with interstitials, this only reports loaded when the object exists, without calling
		// the SDK.
		if (mFullScreenAd == null)
			return false;
		if (mListener != null)
			mListener.onFullScreenAdLoaded();
		return true;
	}

	@Override
	public boolean showFullScreenAd() {
		if (mFullScreenAd == null)
			return false;

		// Ready: shown now. Not ready: deferred to onVideoAdLoaded. There is no timeout here,
		// unlike the rewarded path.
		if (mFullScreenAd.isReady())
			mFullScreenAd.show();
		else
			mFullScreenAdPlay = true;
		return true;
	}

	@Override
	public boolean destroyFullScreenAd() {
		// Cancels a deferred show; the SDK object is kept and the result only tells whether one
		// exists.
		mFullScreenAdPlay = false;

		return mFullScreenAd != null;
	}

	//////////////////////////////////////////////////////////////////////////
	// reward video ad 相关代码
	//////////////////////////////////////////////////////////////////////////
	private Handler mRewardOvertime = new Handler();
	/**
	 * Fires when a deferred rewarded show is still waiting after the delay. It clears the pending
	 * flag, so a late load does not pop up the video, and it reports the error.
	 */
	private final Runnable mRewardOvertimeProc = new Runnable() {
		@Override
		public void run() {
			mRewardVideoAdPlay = false;
			if (mListener != null)
				mListener.onRewardedVideoAdError("over time");
		}
	};
	private boolean mRewardVideoAdPlay = false;
	/**
	 * Reset on each show and set on completion, so the close callback tells the listener whether
	 * this particular playback finished.
	 */
	private boolean mRewardVideoAdCompleted = false;

	private AdUnionRewardVideo mRewardVideoAd = null;

	@Override
	public boolean createRewardedVideoAd(String _id) {
		if (mActivity == null)
			return false;
		if (mRewardVideoAd != null)
			return true;

		mRewardVideoAd = new AdUnionRewardVideo(mActivity, _id, new OnAuRewardVideoAdListener() {
			@Override
			public void onVideoAdLoaded() {
				Log.e(TAG, "VideoAd loaded");
				if (mListener != null)
					mListener.onRewardedVideoAdLoaded();
				if (mRewardVideoAdPlay) {
					mRewardVideoAd.show();
					mRewardVideoAdPlay = false;
				}
				// A load cancels the timeout so no "over time" error follows a successful load.
				mRewardOvertime.removeCallbacks(mRewardOvertimeProc);
			}

			@Override
			public void onVideoAdShow() {
				Log.e(TAG, "视频已显示");
				mRewardVideoAdCompleted = false;
				if (mListener != null)
					mListener.onRewardedVideoAdOpened();
			}

			@Override
			public void onVideoAdFailed(String errorMsg) {
				Log.e(TAG, errorMsg);
				if (mListener != null)
					mListener.onRewardedVideoAdError(errorMsg);
				// A failure is already reported here, so the pending timeout is cancelled to avoid
				// a second error.
				mRewardOvertime.removeCallbacks(mRewardOvertimeProc);
			}

			@Override
			public void onVideoAdComplete() {
				Log.e(TAG, "VideoAd complete");
				mRewardVideoAdCompleted = true;
			}

			@Override
			public void onVideoAdClosed() {
				Log.e(TAG, "VideoAd closed");
				if (mListener != null)
					mListener.onRewardedVideoAdClosed(mRewardVideoAdCompleted);
			}

			@Override
			public void onVideoAdClicked() {
				Log.e(TAG, "VideoAd clicked");
				if (mListener != null)
					mListener.onRewardedVideoAdClicked();
			}

		});
		return true;
	}

	@Override
	public boolean loadRewardedVideoAd() {
		// Returns true without loading; loading is left to the SDK object.
		if (mRewardVideoAd == null)
			return false;
		return true;
	}

	@Override
	public boolean showRewardedVideoAd() {
		if (mRewardVideoAd == null)
			return false;

		// Example: show at 0 ms while not ready sets the flag and posts the 2000 ms timeout. If
		// loaded at 1500 ms, the video is shown and the timeout removed. If nothing loads by 2000
		// ms, the error is reported instead. While a show is pending, repeated calls post no extra
		// timers.
		if (mRewardVideoAd.isReady())
			mRewardVideoAd.show();
		else if (!mRewardVideoAdPlay) {
			mRewardVideoAdPlay = true;
			// 超时仍未加载完成则回调错误
			mRewardOvertime.postDelayed(mRewardOvertimeProc, 2 * 1000);
		}
		return true;
	}

	@Override
	public boolean destroyRewardedVideoAd() {
		// Cancels both a pending show and its timeout; the result only tells whether the SDK
		// object exists.
		mRewardVideoAdPlay = false;
		mRewardOvertime.removeCallbacks(mRewardOvertimeProc);

		return mRewardVideoAd != null;
	}

}
