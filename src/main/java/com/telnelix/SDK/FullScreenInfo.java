/*
 * Base for full-screen web ads. The constructor adds a match-parent overlay RelativeLayout to the
 * activity's android.R.id.content root, nests an inner layout that fills it, gives the WebView an
 * InfoWebClient of type 2 and starts hidden. Subclasses put the WebView in innerLayout and start
 * loading, and InfoWebClient then calls show. show, hide and close post Overlay tasks to the UI
 * thread; close posts the overlay's removal and then notifies the listener through the base close.
 */
package com.telnelix.SDK;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

//展示满屏类的基类
abstract class FullScreenInfo extends WebInfo2 {
    protected RelativeLayout overlayLayout;    //覆盖布局
    protected ViewGroup contentRoot;
    protected ViewGroup innerLayout;    //中间布局

    /*
    创建一个新的展示满屏弹窗类的实例
    @param activity 当前Activity
    @param listener 展示信息监听接口
     */
    FullScreenInfo(Activity activity, IInfoListener listener) {
        super(activity, 2, listener);

        infoType = 2;
        postData = String.format("Data=%s&AdType=%s", TianSDK.deviceInfoJson, infoType);

        innerLayout = new RelativeLayout(activity);
        overlayLayout = new RelativeLayout(activity);
        overlayLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        //获取Activity的根视图
        contentRoot = activity.findViewById(android.R.id.content);
        //将这个根控件覆盖全屏
        contentRoot.addView(overlayLayout);

        RelativeLayout.LayoutParams layoutParams = new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        overlayLayout.addView(innerLayout, layoutParams);
        webView.setWebViewClient(new InfoWebClient(this, infoType));
        // When the constructor runs on the UI thread, runOnUiThread hides the overlay immediately;
        // otherwise the hide is queued.
        hide();
    }

    @Override
    public void close() {
        activity.runOnUiThread(new OverlayRemoveTask(this));
        super.close();
    }

    @Override
    public void hide() {
        activity.runOnUiThread(new OverlayHideTask(this));
    }

    @Override
    public boolean isShow() {
        return overlayLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void show() {
        activity.runOnUiThread(new OverlayShowTask(this));
    }
}
