/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad server is reached. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The banner: a loaded request shows a placeholder line saying which kind of ad it is. */
public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.d(AdRequest.TAG, "banner loaded, " + request.kind());
        TextView banner = new TextView(getContext());
        banner.setText("Test banner ad (" + request.kind() + ")");
        removeAllViews();
        addView(banner);
    }
}
