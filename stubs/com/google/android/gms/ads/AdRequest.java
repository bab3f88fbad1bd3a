/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad server is reached. */
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** An ad request: the extras it was built with, per adapter class. */
public class AdRequest {
    static final String TAG = "Ads";

    private final Map<Class<?>, Bundle> extras;

    private AdRequest(Map<Class<?>, Bundle> extras) {
        this.extras = extras;
    }

    /** What the ad shows and logs of this request: non-personalized when some extras hold npa=1. */
    String kind() {
        for (Bundle bundle : extras.values()) {
            if ("1".equals(bundle.getString("npa"))) {
                return "non-personalized";
            }
        }
        return "personalized";
    }

    public static class Builder {
        private final Map<Class<?>, Bundle> extras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            extras.put(adapterClass, networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new HashMap<>(extras));
        }
    }
}
