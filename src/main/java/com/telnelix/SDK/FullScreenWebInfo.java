/*
 * Concrete full-screen web ad that fills innerLayout with the WebView and starts the load thread;
 * the overlay stays hidden until the first page finishes.
 */
package com.telnelix.SDK;

import android.app.Activity;
import android.widget.RelativeLayout;

//WEB满屏类(效果和对话框一样的)
class FullScreenWebInfo extends FullScreenInfo {
    /*
    创建一个新的展示满屏WEB类的实例
    @param activity 当前Activity
    @param listener 展示信息监听接口
     */
    public FullScreenWebInfo(Activity activity, IInfoListener listener) {
        super(activity, listener);

        RelativeLayout.LayoutParams layoutParams = new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        innerLayout.addView(webView, layoutParams);

        //启动加载
        startLoad();
    }
}
