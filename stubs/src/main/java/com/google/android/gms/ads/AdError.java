/*
 * Stand-in for the AdMob SDK: an error reported by the ad stand-in (see AdServer).
 */
package com.google.android.gms.ads;

public class AdError {
}
