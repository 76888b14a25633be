/*
 * UI-thread task hiding a WebInfo banner by setting its overlay to GONE.
 */
package com.telnelix.SDK;

import android.view.View;

class BannerHideTask implements Runnable {
    final WebInfo banner;
    BannerHideTask(WebInfo t) {
        this.banner = t;
    }

    @Override
    public void run() {
        banner.overlay.setVisibility(View.GONE);
    }
}
