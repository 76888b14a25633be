/*
 * Shows an AdMob medium-rectangle ad inside a cancelable AlertDialog, with the ad view centred in
 * a RelativeLayout container that is set as the dialog's content on each show. The ad starts
 * loading in the constructor, but the dialog appears only when show is called. Cancelling the
 * dialog destroys the ad view and reports onInfoClosed to the listener. hide only dismisses the
 * dialog, so the ad view remains for a later show.
 */
package com.telnelix.SDK;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

//AdMob广告展示对话框
class AdMobDialogInfo extends AdMobInfo implements DialogInterface.OnCancelListener {
    protected AlertDialog dialog;   //提示框窗口
    protected ViewGroup container;  //容器

    /*
    创建一个AdMob展示对话框的实例
    @param activity 当前Activity
    @param isTest 是否测试模式
    @param adUnitId 广告单元
    @param listener 展示信息监听接口
     */
    public AdMobDialogInfo(Activity activity, Boolean isTest, String adUnitId, IInfoListener listener) {
        // Ad type 1 makes AdMobInfo build an AdView sized as a medium rectangle.
        super(activity, isTest, 1, adUnitId, listener);

        dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(true);

        container = new RelativeLayout(activity);
        container.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        RelativeLayout.LayoutParams layoutParams = new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        //透明黄色背景
        container.setBackgroundColor(16776960);
        container.addView(adView, layoutParams);
        dialog.setOnCancelListener(this);

        loadAd();
    }

    //点击由MobListener处理
    @Override
    void click() {

    }

    @Override
    public void close() {
        // close hands its cleanup to WebDestroyTask on the UI thread, whereas hide and show act
        // directly on the dialog.
        activity.runOnUiThread(new WebDestroyTask(this));
    }

    @Override
    public void hide() {
        if(dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean isShow() {
        return dialog.isShowing();
    }

    @Override
    public void onCancel(DialogInterface arg0) {
        adView.destroy();
        if(listener != null) {
            listener.onInfoClosed(this);
        }
    }

    @Override
    public void show() {
        if(!dialog.isShowing()) {
            dialog.show();
            dialog.setContentView(container);
        }
    }
}
