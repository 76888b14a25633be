// Stand-in for Google Mobile Ads' AdView: a plain view the size of its AdSize; shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private final StubLoader loader = new StubLoader();
    private AdSize adSize;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        loader.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        loader.listener = adListener;
    }

    /**
     * Loads without checking that a size and unit ID were set, whereas Google's AdView throws
     * IllegalStateException in that case.
     */
    public void loadAd(AdRequest request) {
        if (!destroyed) {
            loader.load(request);
        }
    }

    public void destroy() {
        destroyed = true;
        loader.listener = null;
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
