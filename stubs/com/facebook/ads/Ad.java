/*
 * Stand-in for the Audience Network SDK, which is not served here: no ad is ever served.
 */
package com.facebook.ads;

/** An ad object, as the listeners hand it back. */
public interface Ad {
}
