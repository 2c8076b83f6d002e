// Stand-in for the Google Consent SDK's ConsentInfoUpdateListener (not served by the registries
// here), used because no Google service is reachable here.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
