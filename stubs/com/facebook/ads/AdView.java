/*
 * Stand-in for the Audience Network SDK, which is not served here: no ad is ever served.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner that stays empty: a view group with no child, so it takes no room. */
public class AdView extends FrameLayout {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
