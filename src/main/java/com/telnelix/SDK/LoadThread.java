/*
 * Background loader that reports onInfoStart and sends a HEAD request to the show-info page. Only
 * on status 200 does it post the ad's data into its WebView on the UI thread; otherwise it reports
 * onInfoFailed.
 */
package com.telnelix.SDK;

class LoadThread extends Thread {
    final WebInfo2 info;
    LoadThread(WebInfo2 webInfo) {
        info = webInfo;
    }

    public void run() {
        Log2.logInfo("开始加载");

        if(info.listener != null) {
            info.listener.onInfoStart(info);
        }

        //先检查展示页面是否可以访问
        int code = info.checkUrlStatus(SdkConfig.serverUrl + SdkConfig.showInfoPage);
        if(code == 200) {
            info.activity.runOnUiThread(new PostUrlTask(this));
        } else {
            Log2.logError("加载失败");
            if(info.listener != null) {
                info.listener.onInfoFailed(info);
            }
        }
    }
}
