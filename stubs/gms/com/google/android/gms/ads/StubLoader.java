// Stand-in for Google Mobile Ads' loading, shared by AdView and InterstitialAd: no network.
// A request is answered on the main looper, so a listener set just after loadAd hears it.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class StubLoader {
    static final int ERROR_CODE_INVALID_REQUEST = 1;

    interface Target {
        String adUnitId();

        AdListener listener();

        void onLoaded();
    }

    static void load(final Target target, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = target.listener();
                if (target.adUnitId() == null || target.adUnitId().isEmpty()) {
                    if (listener != null) {
                        listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                    }
                    return;
                }
                target.onLoaded();
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }
}
