/*
 * A web banner that places a full-size overlay, holding a full-size container, over the activity's
 * content view, and starts out hidden. show, hide and close post their view work to the UI thread.
 * isShow reads the overlay's visibility directly.
 */
package com.telnelix.SDK;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

//WEB Banner的基类
class WebInfo extends WebInfo2 {
    protected ViewGroup contentView;        //Activity的根视图
    protected RelativeLayout overlay;       //覆盖布局
    protected RelativeLayout container;     //放置WebView的容器

    /*
    创建一个WEB Banner
    @param activity 当前Activity
    @param listener 展示信息监听接口
     */
    WebInfo(Activity activity, IInfoListener listener) {
        super(activity, 0, listener);

        // postData is built after the super call, from the infoType set there; 0 is the banner
        // type in Info's numbering.
        postData = String.format("Data=%s&AdType=%s", TianSDK.deviceInfoJson, infoType);

        overlay = new RelativeLayout(activity);
        overlay.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        contentView = activity.findViewById(android.R.id.content);
        contentView.addView(overlay);

        container = new RelativeLayout(activity);
        overlay.addView(container, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The client gets this info and its type, so page events reach the same ad.
        webView.setWebViewClient(new InfoWebClient(this, infoType));
        // The banner is built hidden, so it appears only once show is called.
        hide();
    }

    @Override
    public void close() {
        // Removing the views is posted first, then super.close runs at once on the calling thread.
        activity.runOnUiThread(new BannerRemoveTask(this));
        super.close();
    }

    @Override
    public void hide() {
        activity.runOnUiThread(new BannerHideTask(this));
    }

    @Override
    public boolean isShow() {
        return overlay.getVisibility() == View.VISIBLE;
    }

    @Override
    public void show() {
        activity.runOnUiThread(new BannerShowTask(this));
    }
}
