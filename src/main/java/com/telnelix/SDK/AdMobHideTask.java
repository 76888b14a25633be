/*
 * UI-thread task hiding an AdMob banner by setting its outer overlay to GONE.
 */
package com.telnelix.SDK;

import android.view.View;

class AdMobHideTask implements Runnable {
    final AdMobBanner banner;
    AdMobHideTask(AdMobBanner t) {
        this.banner = t;
    }

    @Override
    public void run() {
        banner.outerLayout.setVisibility(View.GONE);
    }
}
