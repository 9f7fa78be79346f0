/*
 * Stand-in for the mobile ads SDK's banner sizes, which no registry here serves: the two sizes
 * AdHelper names, as plain markers.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize LARGE_BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
