/*
 * UI-thread task that makes an AdMob banner's outer overlay visible again after a hide.
 */
package com.telnelix.SDK;

import android.view.View;

class AdMobShowTask implements Runnable {
    final AdMobBanner banner;
    AdMobShowTask(AdMobBanner t) {
        this.banner = t;
    }

    @Override
    public void run() {
        banner.outerLayout.setVisibility(View.VISIBLE);
    }
}
