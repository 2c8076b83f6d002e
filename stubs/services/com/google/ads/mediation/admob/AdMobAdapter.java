// Stand-in for the Google Mobile Ads SDK's AdMobAdapter (not served by the registries here), used
// because no Google service is reachable here. It only serves as the key of network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
