// Stand-in for Google Mobile Ads' loading, shared by AdView and InterstitialAd: no network.
// A request is answered on the main looper, so a listener set just after loadAd hears it:
// loaded, or failed as an invalid request when there is no ad unit id.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class StubLoader {
    static final int ERROR_CODE_INVALID_REQUEST = 1;

    String adUnitId;
    AdListener listener;
    boolean loaded;

    void load(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    if (listener != null) {
                        listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                    }
                    return;
                }
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }
}
