/*
 * Stand-in for the Audience Network SDK, which is not served here: no ad is ever served.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /** There is no network to start. */
    public static void initialize(Context context) {
    }
}
