/*
 * UI-thread task that detaches a WebInfo banner's overlay from its contentView.
 */
package com.telnelix.SDK;

class BannerRemoveTask implements Runnable {
    final WebInfo banner;
    BannerRemoveTask(WebInfo t) {
        this.banner = t;
    }

    @Override
    public void run() {
        banner.contentView.removeView(banner.overlay);
    }
}
