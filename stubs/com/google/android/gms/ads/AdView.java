// Stand-in for Google Mobile Ads' banner AdView (an ad service, not rebuilt here): a plain view
// that shows no ad and logs its load.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        // Logs only; requests no ad.
        Log.i("Ads", "banner loaded");
    }
}
