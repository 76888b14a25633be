/*
 * Keeps link navigation inside the same WebView. On the first finished page only, it shows the ad,
 * tells the listener it succeeded, and starts a DelayedReportThread that posts the display record
 * two seconds later.
 */
package com.telnelix.SDK;

import android.webkit.WebView;
import android.webkit.WebViewClient;

//WebViewClient的派生类，用于捕获链接跳转和加载成功事件
class InfoWebClient extends WebViewClient {
    int pageType;
    String pageTypeName;
    final WebInfo2 info;
    boolean finished;   //首次加载完成后，之后的页面跳转不再展示和上报

    /*
    创建一个WebViewClient类
    @param adType 网页广告类型
     */
    public InfoWebClient(WebInfo2 info, int adType) {
        this.info = info;
        pageType = adType;
        // Maps ad types 0, 1 and 2 to the log prefixes B, D and F; any other value logs as None.
        if(pageType == 0) {
            pageTypeName = "B";
        } else if(pageType == 1) {
            pageTypeName = "D";
        } else if(pageType == 2) {
            pageTypeName = "F";
        } else {
            pageTypeName = "None";
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true after loadUrl keeps navigation in this WebView instead of handing it to
        // another app.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if(finished) {
            super.onPageFinished(view, url);
            return;
        }
        finished = true;
        Log2.logInfo(pageTypeName + "-加载成功");
        //显示
        info.show();

        if(info.listener != null) {
            info.listener.onInfoSuccess(info);
        }

        //启动一个计时器，2秒后上报展示事件
        DelayedReportThread thread = new DelayedReportThread(info);
        thread.start();

        super.onPageFinished(view, url);
    }
}
