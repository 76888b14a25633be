/*
 * UI-thread task that destroys the banner's AdView and detaches its overlay from the content root.
 */
package com.telnelix.SDK;

class AdMobCloseTask implements Runnable {
    final AdMobBanner banner;
    AdMobCloseTask(AdMobBanner t) {
        this.banner = t;
    }

    @Override
    public void run() {
        banner.adView.destroy();
        banner.contentRoot.removeView(banner.outerLayout);
    }
}
