/*
 * Stand-in for the splash-ad SDK's listener, which no registry serves.
 */
package com.qq.e.splash;

public interface SplashAdListener {

    void onAdPresent();

    void onAdFailed(int errCode);

    void onAdDismissed();
}
