/*
 * Exposes native device services and ad controls to script code as static calls that each return a
 * string or boolean at once. initByActivity stores the activity that the system-info, network,
 * vibration, toast and modal calls need, and release clears it. Calls that touch the UI or ads
 * post a Runnable to the main-thread handler and return true once it is queued, so true means
 * scheduled, not done. Ad calls depend on IAd.Instance() instead of the activity, and channel
 * queries depend on IChannel.Instance(). Modal results come back later through
 * JSProxy.modalClosed.
 */
package com.fc.laya;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.fc.ad.IAd;
import com.fc.channel.IChannel;

public class NativeProxy {

    private static final String TAG = "NativeProxy";
    /**
     * Bound to the main looper, so every posted Runnable runs on the UI thread in the order the
     * posts reached its queue, whichever thread called in.
     */
    private static Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set only by initByActivity and cleared by release; while it is null, each activity-based
     * call returns "" or false without doing anything.
     */
    private static Activity sActivity = null;

    /**
     * Must run before any activity-based call. A later call replaces the stored activity.
     */
    public static void initByActivity(final Activity activity) {
        sActivity = activity;
    }

    /**
     * After this, activity-based calls return "" or false again. Work already posted may still
     * run, so each task checks the activity again.
     */
    public static void release() {
        sActivity = null;
    }

    /**
     * Shared across calls and refilled on each call; only getSystemInfoSync writes it, so it
     * always holds the same three keys with their latest values.
     */
    private static JSONObject sSystemInfo = new JSONObject();
    /**
     * Returns a JSON string with the screen size in pixels and an estimated status bar height, or
     * "" when no activity is set.
     */
    public static String getSystemInfoSync() {
        if (sActivity == null) {
            return "";
        }

        DisplayMetrics metrics = sActivity.getResources().getDisplayMetrics();

        sSystemInfo.put("screenWidth", metrics.widthPixels);
        sSystemInfo.put("screenHeight", metrics.heightPixels);
        // The height is a fixed 25 density-independent pixels, rounded up and not read from the
        // system: at density 2.75 that is 25 × 2.75 = 68.75, reported as 69.
        sSystemInfo.put("statusBarHeight", (int)(Math.ceil(25.0f * metrics.density)));

        return sSystemInfo.toString();
    }

    /**
     * Delegates to the current channel; returns "" when none is registered.
     */
    public static String getScriptUrl(){
        if (IChannel.Instance() != null) {
            return IChannel.Instance().getScriptUrl();
        }
        return "";
    }

    /**
     * Returns the channel's description, the same value Analytics passes to TalkingData as its
     * channel; returns "" without a channel.
     */
    public static String getPlatformTag() {
        if (IChannel.Instance() != null) {
            return IChannel.Instance().getDesc();
        }
        return "";
    }

    /**
     * Returns "4g", "wifi" or ""; "" covers no activity, no active network, and active connections
     * that are neither mobile nor Wi-Fi.
     */
    public static String getNetworkType() {
        if (sActivity == null) {
            return "";
        }

        ConnectivityManager connMgr = (ConnectivityManager) sActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network must be both available and connected before the per-type checks run;
        // getActiveNetworkInfo is queried again for each test.
        if (connMgr.getActiveNetworkInfo() != null &&
                connMgr.getActiveNetworkInfo().isAvailable() && connMgr.getActiveNetworkInfo().isConnected()) {

            // 获取网络的连接情况
            NetworkInfo mobNetInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Every connected mobile network is reported as "4g", whatever its generation. Mobile
            // is tested first, so when mobile and Wi-Fi both report connected the answer is "4g".
            if (mobNetInfo != null && mobNetInfo.isConnected()) {
                return "4g";
            }
            // 获取WIFI网络的连接情况
            NetworkInfo wifiNetInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
                return "wifi";
            }
        }
        return "";
    }

    /**
     * Queues a 15 ms vibration on the main thread; true only means an activity was set and the
     * task was queued.
     */
    public static boolean vibrateShort() {
        if (sActivity == null) {
            return false;
        }

        sMainHandler.post( new Runnable() {
            @Override
            public void run() {
                if (sActivity == null) {
                    return;
                }
                Vibrator vibrator = (Vibrator) sActivity.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(15);
            }
        });
        return true;
    }

    /**
     * Same as vibrateShort, but the vibration lasts 400 ms.
     */
    public static boolean vibrateLong() {
        if (sActivity == null) {
            return false;
        }

        sMainHandler.post( new Runnable() {
                @Override
                public void run() {
                    if (sActivity == null) {
                        return;
                    }
                    Vibrator vibrator = (Vibrator) sActivity.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(400);
                }
            });
        return true;
    }

    /**
     * Toast.makeText needs a thread with a looper, so the toast is posted to the main one instead
     * of being built on the script's calling thread.
     */
    public static boolean showToast(final String message) {
        if (sActivity == null) {
            return false;
        }

        sMainHandler.post( new Runnable() {
            @Override
            public void run() {
                if (sActivity == null) {
                    return;
                }
                Toast.makeText(sActivity, message, Toast.LENGTH_SHORT).show();
            }
        });
        return true;
    }

    /**
     * config is a JSON object with optional title, content, confirmText and cancelText. The call
     * returns false when config is not such an object, and true once the dialog is queued; the
     * user's choice arrives later through JSProxy.modalClosed.
     */
    public static boolean showModal(final String config) {
        if (sActivity == null) {
            return false;
        }

        Log.d(TAG, "showModal: " + config);

        final JSONObject jsonObject;
        try {
            // Parsing runs on the calling thread, so a malformed config fails synchronously with
            // false and no dialog is queued.
            jsonObject = JSONObject.parseObject(config);
        } catch (JSONException e) {
            return false;
        }
        // parseObject can yield null without throwing, and that case is rejected the same way.
        if (jsonObject == null) {
            return false;
        }

        sMainHandler.post( new Runnable() {
            @Override
            public void run() {
                if (sActivity == null) {
                    return;
                }

                // A missing title or content key leaves that part of the dialog unset.
                AlertDialog.Builder builder = new AlertDialog.Builder(sActivity);
                if (jsonObject.containsKey("title")) {
                    builder.setTitle(jsonObject.getString("title"));
                }

                if (jsonObject.containsKey("content")) {
                    builder.setMessage(jsonObject.getString("content"));
                }

                // Only the confirm button reports true. Every other way of closing reports false,
                // so the script cannot tell the cancel button apart from the back key or an
                // outside tap.
                DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        JSProxy.modalClosed(true);
                    }
                };

                // confirmText replaces the fixed default label when present.
                if (jsonObject.containsKey("confirmText")) {
                    builder.setPositiveButton(jsonObject.getString("confirmText"), confirmListener);
                } else {
                    builder.setPositiveButton("确定", confirmListener);
                }

                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        JSProxy.modalClosed(false);
                    }
                };

                if (jsonObject.containsKey("cancelText")) {
                    builder.setNegativeButton(jsonObject.getString("cancelText"), cancelListener);
                } else {
                    // Default label when cancelText is absent; a cancel click reports false.
                    builder.setNegativeButton("关闭", cancelListener);
                }
                // Back key or a tap outside reports false, as the cancel button does.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        JSProxy.modalClosed(false);
                    }
                });
                // Nothing stops two queued showModal calls from opening two dialogs at once, and
                // each one reports to JSProxy.modalClosed when it closes.
                builder.show();
            }
        });
        return true;
    }

    /**
     * The ad backend is checked on the calling thread. The queued task fetches IAd.Instance()
     * again when it runs, and it creates a banner for unitId.
     */
    public static boolean createBannerAd(final String unitId) {
        if (IAd.Instance() == null) {
            return false;
        }

        // All ad calls share this main-thread queue, so create, show, hide and destroy calls made
        // in that order from one thread reach the backend in that order.
        sMainHandler.post( new Runnable() {
            @Override
            public void run() {
                IAd.Instance().createBannerAd(unitId);
            }
        });
        return true;
    }

    /**
     * Shows the banner made by createBannerAd; the call only queues the request.
     */
    public static boolean showBannerAd() {
        if (IAd.Instance() == null) {
            return false;
        }

        sMainHandler.post( new Runnable() {
            @Override
            public void run() {
                IAd.Instance().showBannerAd();
            }
        });
        return true;
    }

    public static boolean hideBannerAd() {
        if (IAd.Instance() == null) {
            return false;
        }

        sMainHandler.post( new Runnable() {
            @Override
            public void run() {
                IAd.Instance().hideBannerAd();
            }
        });
        return true;
    }

    /**
     * Queues removal of the banner; a later show needs a fresh createBannerAd call.
     */
    public static boolean destroyBannerAd() {
        if (IAd.Instance() == null) {
            return false;
        }

        sMainHandler.post( new Runnable() {
            @Override
            public void run() {
                IAd.Instance().destroyBannerAd();
            }
        });
        return true;
    }

    /**
     * Interstitial calls follow one sequence: create with a unit id, then load, show and destroy,
     * with each call only queuing its step.
     */
    public static boolean createInterstitialAd(final String unitId) {
        if (IAd.Instance() == null) {
            return false;
        }

        sMainHandler.post( new Runnable() {
            @Override
            public void run() {
                IAd.Instance().createInterstitialAd(unitId);
            }
        });
        return true;
    }

    public static boolean loadInterstitialAd() {
        if (IAd.Instance() == null) {
            return false;
        }

        sMainHandler.post( new Runnable() {
            @Override
            public void run() {
                IAd.Instance().loadInterstitialAd();
            }
        });
        return true;
    }

    public static boolean showInterstitialAd() {
        if (IAd.Instance() == null) {
            return false;
        }

        sMainHandler.post( new Runnable() {
            @Override
            public void run() {
                IAd.Instance().showInterstitialAd();
            }
        });
        return true;
    }

    public static boolean destroyInterstitialAd() {
        if (IAd.Instance() == null) {
            return false;
        }

        sMainHandler.post( new Runnable() {
            @Override
            public void run() {
                IAd.Instance().destroyInterstitialAd();
            }
        });
        return true;
    }

    /**
     * Full-screen calls use the same create, load, show and destroy sequence as interstitials.
     */
    public static boolean createFullScreenAd(final String unitId) {
        if (IAd.Instance() == null) {
            return false;
        }

        sMainHandler.post( new Runnable() {
            @Override
            public void run() {
                IAd.Instance().createFullScreenAd(unitId);
            }
        });
        return true;
    }

    public static boolean loadFullScreenAd() {
        if (IAd.Instance() == null) {
            return false;
        }

        sMainHandler.post( new Runnable() {
            @Override
            public void run() {
                IAd.Instance().loadFullScreenAd();
            }
        });
        return true;
    }

    public static boolean showFullScreenAd() {
        if (IAd.Instance() == null) {
            return false;
        }

        sMainHandler.post( new Runnable() {
            @Override
            public void run() {
                IAd.Instance().showFullScreenAd();
            }
        });
        return true;
    }

    public static boolean destroyFullScreenAd() {
        if (IAd.Instance() == null) {
            return false;
        }

        sMainHandler.post( new Runnable() {
            @Override
            public void run() {
                IAd.Instance().destroyFullScreenAd();
            }
        });
        return true;
    }

    /**
     * Rewarded video calls use the same queued create, load, show and destroy sequence.
     */
    public static boolean createRewardedVideoAd(final String unitId) {
        if (IAd.Instance() == null) {
            return false;
        }

        sMainHandler.post( new Runnable() {
            @Override
            public void run() {
                IAd.Instance().createRewardedVideoAd(unitId);
            }
        });
        return true;
    }

    public static boolean loadRewardedVideoAd() {
        if (IAd.Instance() == null) {
            return false;
        }

        sMainHandler.post( new Runnable() {
            @Override
            public void run() {
                IAd.Instance().loadRewardedVideoAd();
            }
        });
        return true;
    }

    public static boolean showRewardedVideoAd() {
        if (IAd.Instance() == null) {
            return false;
        }

        sMainHandler.post( new Runnable() {
            @Override
            public void run() {
                IAd.Instance().showRewardedVideoAd();
            }
        });
        return true;
    }

    public static boolean destroyRewardedVideoAd() {
        if (IAd.Instance() == null) {
            return false;
        }

        sMainHandler.post( new Runnable() {
            @Override
            public void run() {
                IAd.Instance().destroyRewardedVideoAd();
            }
        });
        return true;
    }
}
