// Stand-in for the Google Consent SDK's ConsentStatus (not served by the registries here), used
// because no Google service is reachable here.
package com.google.ads.consent;

public enum ConsentStatus {
    PERSONALIZED,
    NON_PERSONALIZED,
    UNKNOWN
}
