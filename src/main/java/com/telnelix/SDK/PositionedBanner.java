/*
 * Web banner of a caller-chosen pixel size, placed at the top (position 0) or the bottom (any
 * other value) of the WebInfo container and centred horizontally. It starts loading once the
 * WebView has been added.
 */
package com.telnelix.SDK;

import android.app.Activity;
import android.widget.RelativeLayout;

//自定义尺寸并且可以指定位置的Banner
class PositionedBanner extends WebInfo {
    /*
    创建一个自定义尺寸Banner活动
    @param activity 当前启动Banner的窗口
    @param width 宽度(像素)
    @param height 高度(像素)
    @param position 位置设置，0为顶部，1为底部
    @param listener 信息监听接口
     */
    public PositionedBanner(Activity activity, int width, int height, int position, IInfoListener listener) {
        super(activity, listener);

        this.width = width;
        this.height = height;

        RelativeLayout.LayoutParams layoutParams = new  RelativeLayout.LayoutParams(width, height);
        if(position == 0) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        }
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        container.addView(webView, layoutParams);

        startLoad();
    }
}
