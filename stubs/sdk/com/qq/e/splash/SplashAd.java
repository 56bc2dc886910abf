/*
 * Stand-in for the splash-ad SDK, which no registry serves. It has no ad to show and says so
 * through the listener's onAdFailed.
 */
package com.qq.e.splash;

import android.app.Activity;
import android.view.ViewGroup;

public class SplashAd {

    /** The error code handed to onAdFailed: no ad. */
    public static final int NO_AD = 501;

    public SplashAd(Activity activity, ViewGroup container, String appId, String positionId,
                    SplashAdListener listener) {
        listener.onAdFailed(NO_AD);
    }
}
