// Stand-in for the ad SDK (not served here): the banner's place, drawn as the layout's plain
// placeholder; it requests nothing from any network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here, unlike the SDK, which fetches an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
