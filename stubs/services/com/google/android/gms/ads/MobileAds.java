// Stand-in for the Google Mobile Ads SDK's MobileAds (not served by the registries here), used
// because no Google service is reachable here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    static final String TAG = "Ads";

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
        Log.d(TAG, "initialized " + applicationId);
    }
}
