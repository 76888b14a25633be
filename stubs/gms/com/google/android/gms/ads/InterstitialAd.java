// Stand-in for Google Mobile Ads' InterstitialAd: loads as AdView does; show() uses the loaded ad up.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd implements StubLoader.Target {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        StubLoader.load(this, request);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }

    @Override
    public String adUnitId() {
        return adUnitId;
    }

    @Override
    public AdListener listener() {
        return adListener;
    }

    @Override
    public void onLoaded() {
        loaded = true;
    }
}
