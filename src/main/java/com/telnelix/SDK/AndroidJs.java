package com.telnelix.SDK;

import android.webkit.JavascriptInterface;

//网页脚本接口"AndroidJs": the ad page's close button and click
class AndroidJs {
    final WebInfo2 info;
    AndroidJs(WebInfo2 info) {
        this.info = info;
    }

    @JavascriptInterface
    public void close() {
        info.close();
    }

    @JavascriptInterface
    public void click() {
        info.click();
    }
}
