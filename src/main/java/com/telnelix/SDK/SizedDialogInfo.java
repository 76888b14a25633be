package com.telnelix.SDK;

import android.app.Activity;
import android.widget.RelativeLayout;

//自定义尺寸的展示对话框类
class SizedDialogInfo extends DialogInfo {
    /*
    创建一个自定义尺寸的展示对话框
    @param activity 当前Activity
    @param width 宽度
    @param height 高度
    @param listener 展示信息监听接口
     */
    public SizedDialogInfo(Activity activity, int width, int height, IInfoListener listener) {
        super(activity, listener);

        this.width = width;
        this.height = height;

        RelativeLayout.LayoutParams layoutParams = new  RelativeLayout.LayoutParams(width, height);
        container.addView(webView, layoutParams);

        //启动加载
        startLoad();
    }
}
