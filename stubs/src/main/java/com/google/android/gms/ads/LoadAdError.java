/*
 * Stand-in for the AdMob SDK: the error a failed ad load reports (see AdServer).
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
