/*
 * Bridges one AdMobInfo's AdMob events to its IInfoListener and to the server. A finished load is
 * reported as DataType 0 and the first open as DataType 1, each by a POST whose answer is not
 * read.
 */
package com.telnelix.SDK;

import com.google.android.gms.ads.AdListener;

//AdMob广告事件监听: passes AdMob's events on to the info's listener and reports them
class MobListener extends AdListener {
    final AdMobInfo info;
    MobListener(AdMobInfo info) {
        this.info = info;
    }

    @Override
    public void onAdLoaded() {
        //插屏广告加载完成后展示
        if (info.infoType == 2) {
            // Only full-screen ads (infoType 2) show themselves here, before the listener hears of
            // success.
            info.show();
        }
        if (info.listener != null) {
            info.listener.onInfoSuccess(info);
        }
        report("0");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log2.logError("Mob加载失败:" + errorCode);
        if (info.listener != null) {
            info.listener.onInfoFailed(info);
        }
    }

    /**
     * An open counts as a click: the listener hears of every open, but the server hears of only
     * the first.
     */
    @Override
    public void onAdOpened() {
        if (info.listener != null) {
            info.listener.onInfoClicked(info);
        }
        //只上报首次点击
        if (!info.clicked) {
            info.clicked = true;
            report("1");
        }
    }

    @Override
    public void onAdClosed() {
        if (info.listener != null) {
            info.listener.onInfoClosed(info);
        }
    }

    //上报展示(0)或点击(1)
    private void report(String dataType) {
        // No callback is given, so the report's answer is dropped and a failure reaches only the
        // log.
        HttpPostThread reportThread = new HttpPostThread(SdkConfig.serverUrl + SdkConfig.connectorPage);
        reportThread.params.put("Data", TianSDK.deviceInfoJson);
        reportThread.params.put("AdType", info.infoType + "");
        reportThread.params.put("DataType", dataType);
        reportThread.params.put("MobType", info.mobType + "");
        // The Debug field is added only in debug mode, so normal reports carry four fields.
        if (SdkConfig.debug) {
            reportThread.params.put("Debug", SdkConfig.debug + "");
        }
        reportThread.start();
    }
}
