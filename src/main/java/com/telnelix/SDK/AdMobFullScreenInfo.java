/*
 * Full-screen AdMob ad that starts loading as soon as it is built. The shown flag makes show run
 * the interstitial at most once until close resets it, and close tells the listener only when the
 * ad was on screen.
 */
package com.telnelix.SDK;

import android.app.Activity;

//AdMob插屏广告(adType 2): shown by MobListener once it has loaded
class AdMobFullScreenInfo extends AdMobInfo {
    private boolean shown;

    public AdMobFullScreenInfo(Activity activity, Boolean isTest, String adUnitId, IInfoListener listener) {
        super(activity, isTest, 2, adUnitId, listener);
        loadAd();
    }

    //点击由MobListener处理
    @Override
    void click() {

    }

    @Override
    public void close() {
        if (shown) {
            shown = false;
            if (listener != null) {
                listener.onInfoClosed(this);
            }
        }
    }

    //插屏广告由它自己的关闭按钮关闭，不能隐藏
    @Override
    public void hide() {

    }

    @Override
    public boolean isShow() {
        return shown;
    }

    @Override
    public void show() {
        // Showing waits for a loaded interstitial; MobListener.onAdLoaded calls show again once
        // loading ends.
        if (!shown && interstitialAd.isLoaded()) {
            shown = true;
            interstitialAd.show();
        }
    }
}
