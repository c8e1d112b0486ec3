/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: no ad is ever served.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** There is no network to start. */
    public static void initialize(Context context, String applicationCode) {
    }
}
