/*
 * UI-thread step of LoadThread that posts the ad's postData, encoded with SdkConfig.encoding, to
 * the show-info page inside the WebView and then focuses it.
 */
package com.telnelix.SDK;

import org.apache.http.util.EncodingUtils;

class PostUrlTask implements Runnable {
    final LoadThread loader;
    PostUrlTask(LoadThread t) {
        this.loader = t;
    }

    @Override
    public void run() {
        loader.info.webView.postUrl(SdkConfig.serverUrl + SdkConfig.showInfoPage, EncodingUtils.getBytes(loader.info.postData, SdkConfig.encoding));
        loader.info.webView.requestFocus();
    }
}
