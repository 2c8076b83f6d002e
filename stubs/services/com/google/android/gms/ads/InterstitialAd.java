// Stand-in for the Google Mobile Ads SDK's InterstitialAd (not served by the registries here),
// used because no Google service is reachable here. Nothing is displayed; show() only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Loads at once; loading again just reloads. */
    public void loadAd(AdRequest request) {
        loaded = true;
        Log.d(MobileAds.TAG, "interstitial loaded " + request);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad, which is then used up. Does nothing while none is loaded. */
    public void show() {
        if (!loaded) {
            Log.w(MobileAds.TAG, "interstitial not shown, none loaded");
            return;
        }
        Log.d(MobileAds.TAG, "interstitial shown");
        loaded = false;
    }
}
