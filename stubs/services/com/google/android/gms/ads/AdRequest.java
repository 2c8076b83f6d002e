// Stand-in for the Google Mobile Ads SDK's AdRequest (not served by the registries here), used
// because no Google service is reachable here.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdRequest {
    /** Adapter simple name to its extras, in the order they were added. */
    private final Map<String, Bundle> extras;

    private AdRequest(Map<String, Bundle> extras) {
        this.extras = extras;
    }

    /** Shows the extras, e.g. AdRequest{AdMobAdapter={npa=1}}; keys of a bundle are sorted. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("AdRequest{");
        boolean first = true;
        for (Map.Entry<String, Bundle> entry : extras.entrySet()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append(entry.getKey()).append('=').append(bundleToString(entry.getValue()));
        }
        return sb.append('}').toString();
    }

    @SuppressWarnings("deprecation")
    private static String bundleToString(Bundle bundle) {
        List<String> keys = new ArrayList<>(bundle.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < keys.size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(keys.get(i)).append('=').append(bundle.get(keys.get(i)));
        }
        return sb.append('}').toString();
    }

    public static class Builder {
        private final Map<String, Bundle> extras = new LinkedHashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            extras.put(adapterClass.getSimpleName(), new Bundle(networkExtras));
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new LinkedHashMap<>(extras));
        }
    }
}
