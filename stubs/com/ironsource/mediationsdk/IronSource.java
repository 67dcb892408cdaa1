// Stand-in for the IronSource mediation SDK: there is no ad network, so an interstitial load fails and no ad is ever shown.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {

    private static final int ERROR_NO_ADS = 509;

    private static InterstitialListener sInterstitialListener;

    public static void init(Activity activity, String appKey) {
        // Nothing to set up without an ad network.
    }

    /**
     * The answer comes later on the main thread, as a network's would, to the listener set by then.
     */
    public static void loadInterstitial() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sInterstitialListener != null) {
                sInterstitialListener.onInterstitialAdLoadFailed(new IronSourceError(ERROR_NO_ADS, "No ads to show"));
            }
        });
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        sInterstitialListener = listener;
    }

    public static void onResume(Activity activity) {
        // No ad is running, so there is nothing to resume.
    }

    public static void onPause(Activity activity) {
        // No ad is running, so there is nothing to pause.
    }
}
