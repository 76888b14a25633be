// Stand-in for Google Mobile Ads' AdSize: the two sizes the app's ad SDK asks for, in dp.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    final int width;    // -1: the full width of the screen
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
