// Stand-in for the ad SDK's listener: the callbacks that the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only two callbacks, unlike the SDK.
     */
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
