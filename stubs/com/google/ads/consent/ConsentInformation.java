/* Stand-in for Google's consent SDK, which no registry here serves: no server is reached. */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

/**
 * The user's consent status, kept in the SDK's own preferences file, so that every instance of
 * one app shares it. It is UNKNOWN until a choice is made in the consent form.
 */
public class ConsentInformation {
    private static final List<String> EEA = Arrays.asList("AT", "BE", "BG", "CY", "CZ", "DE", "DK",
            "EE", "ES", "FI", "FR", "GR", "HR", "HU", "IE", "IS", "IT", "LI", "LT", "LU", "LV", "MT",
            "NL", "NO", "PL", "PT", "RO", "SE", "SI", "SK");

    private final Context context;
    private final SharedPreferences store;

    private ConsentInformation(Context context) {
        this.context = context;
        store = context.getSharedPreferences("consent_sdk", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    /** Answers later on the main thread, as a network answer would come. */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (publisherIds.length == 0) {
                listener.onFailedToUpdateConsentInfo("No publisher id");
                return;
            }
            for (String id : publisherIds) {
                if (id == null || !id.matches("pub-\\d+")) {
                    listener.onFailedToUpdateConsentInfo("Invalid publisher id: " + id);
                    return;
                }
            }
            listener.onConsentInfoUpdated(ConsentStatus.valueOf(
                    store.getString("status", ConsentStatus.UNKNOWN.name())));
        });
    }

    /** Tells the location from the device locale's country: none, or one in the EEA. */
    public boolean isRequestLocationInEeaOrUnknown() {
        String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        return country.isEmpty() || EEA.contains(country);
    }

    void setConsentStatus(ConsentStatus status) {
        store.edit().putString("status", status.name()).apply();
    }
}
