// Stand-in for Google Mobile Ads' AdView: a plain view the size of its AdSize; shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements StubLoader.Target {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (!destroyed) {
            StubLoader.load(this, request);
        }
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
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
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize == null || adSize.width < 0
                ? MeasureSpec.getSize(widthMeasureSpec) : (int) (adSize.width * density);
        int height = adSize == null ? 0 : (int) (adSize.height * density);
        setMeasuredDimension(width, height);
    }
}
