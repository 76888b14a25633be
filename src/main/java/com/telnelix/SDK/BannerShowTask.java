/*
 * UI-thread task making a WebInfo banner's overlay visible by setting it to VISIBLE.
 */
package com.telnelix.SDK;

import android.view.View;

class BannerShowTask implements Runnable {
    final WebInfo banner;
    BannerShowTask(WebInfo t) {
        this.banner = t;
    }

    @Override
    public void run() {
        banner.overlay.setVisibility(View.VISIBLE);
    }
}
