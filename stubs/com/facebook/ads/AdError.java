/*
 * Stand-in for the Audience Network SDK, which is not served here: no ad is ever served.
 */
package com.facebook.ads;

/** Why an ad did not load: here always because no ad is served. */
public class AdError {
}
