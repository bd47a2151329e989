/* Stand-in for Google Mobile Ads, which cannot run here: no ad ever loads. */
package com.google.android.gms.ads;

public final class AdSize {
    public AdSize(int width, int height) {
    }
}
