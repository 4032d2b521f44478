// Stand-in for Google Mobile Ads' AdSize.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Here the adaptive size ignores the context: height is width/8 held between 50 and 90, so 400
 * gives 400x50.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    private final int width, height;

    public AdSize(int width, int height) { this.width = width; this.height = height; }

    public int getWidth() { return width; }
    public int getHeight() { return height; }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, Math.max(50, Math.min(90, width / 8)));
    }

    @Override public boolean equals(Object o) { return o instanceof AdSize && ((AdSize) o).width == width && ((AdSize) o).height == height; }
    @Override public int hashCode() { return width * 31 + height; }
    @Override public String toString() { return width + "x" + height; }
}
