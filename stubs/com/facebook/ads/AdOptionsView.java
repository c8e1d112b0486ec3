/*
 * Stand-in for the Audience Network SDK, which is not served here: no ad is ever served.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** The ad choices button of a native ad; it stays empty. */
public class AdOptionsView extends View {

    public AdOptionsView(Context context, NativeBannerAd ad, NativeAdLayout layout) {
        super(context);
    }
}
