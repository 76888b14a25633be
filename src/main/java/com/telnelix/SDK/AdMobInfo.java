/*
 * Shared base for AdMob ads. The constructor picks the ad object from adType (0 is a smart-banner
 * AdView, 1 a medium-rectangle AdView, 2 an InterstitialAd) and prepares one AdRequest. Subclasses
 * call loadAd once their views are in place; it sends that request, attaches a MobListener and
 * reports onInfoStart.
 */
package com.telnelix.SDK;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

//AdMob展示信息
abstract class AdMobInfo extends Info {
    /**
     * Set from the init response by SdkInitCallback, which forces it to 0 when the AdMob AdView
     * class cannot be found.
     */
    public  static int       mobStatus = 1;
    public  static String    mobKey = "";

    AdView          adView;
    AdRequest       adRequest;
    InterstitialAd  interstitialAd;

    public AdMobInfo(Activity activity, Boolean isTest, Integer adType, String adUnitId, IInfoListener listener) {
        super(activity, adType, 1, listener);

        if(adType == 0) {
            adView = new AdView(activity);
            adView.setAdUnitId(adUnitId);
            adView.setAdSize(AdSize.SMART_BANNER);
        } else if(adType == 1) {
            adView = new AdView(activity);
            adView.setAdUnitId(adUnitId);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        } else if (adType == 2) {
            //插屏广告
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(adUnitId);
        }

        //调用请求
        if (isTest) {
            // In test mode the request registers the emulator and one fixed device id as test
            // devices; a null isTest throws on unboxing.
            adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("F742A0838A8DB456C94678CBCBC2053A")
                    .build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
    }

    //加载广告
    protected void loadAd() {
        if(infoType == 2) {
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new MobListener(this));
        } else {
            adView.loadAd(adRequest);
            adView.setAdListener(new MobListener(this));
        }

        if(listener != null) {
            listener.onInfoStart(this);
        }
    }
}
