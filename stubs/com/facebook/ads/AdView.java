/*
 * Stand-in for the Audience Network SDK, which is not served here: no ad is ever served.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner that stays empty. */
public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
