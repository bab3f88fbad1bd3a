/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad server is reached. */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.TextView;

/**
 * A full-screen ad. With no server, a request loads at once; the ad shows as a full-screen
 * placeholder dialog, once, and dismissing it closes the ad.
 */
public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.d(AdRequest.TAG, "interstitial " + adUnitId + " loaded, " + request.kind());
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Dialog ad = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(context);
        text.setText("Test interstitial ad " + adUnitId);
        ad.setContentView(text);
        ad.setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
        ad.show();
        Log.d(AdRequest.TAG, "interstitial " + adUnitId + " shown");
    }
}
