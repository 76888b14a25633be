/*
 * Shows web content in a cancelable AlertDialog whose content view is a RelativeLayout container.
 * Subclasses add the WebView to the container and start loading, and InfoWebClient calls show once
 * the first page finishes. close posts the cancel to the UI thread, which runs onCancel and the
 * listener's onInfoClosed, and then super.close notifies the listener directly.
 */
package com.telnelix.SDK;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

//展示对话框类
class DialogInfo extends WebInfo2 implements DialogInterface.OnCancelListener {
    protected AlertDialog dialog;   //提示框窗口
    protected ViewGroup container;  //容器

    /*
    创建一个新的展示对话框类的实例
    @param activity 当前Activity
    @param listener 展示信息监听接口
     */
    public DialogInfo(Activity activity, IInfoListener listener) {
        super(activity, 1, listener);

        infoType = 1;
        // Produces a body such as Data=<device json>&AdType=1, which LoadThread later posts to the
        // show-info page.
        postData = String.format("Data=%s&AdType=%s", TianSDK.deviceInfoJson, infoType);

        dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(true);

        container = new RelativeLayout(activity);
        container.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        webView.setWebViewClient(new InfoWebClient(this, infoType));
        dialog.setOnCancelListener(this);

        hide();
    }

    @Override
    public void close() {
        activity.runOnUiThread(new DialogCancelTask(this));
        super.close();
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
        if(listener != null) {
            listener.onInfoClosed(this);
        }
    }

    @Override
    public void show() {
        if(!dialog.isShowing()) {
            dialog.show();
            dialog.setContentView(container);

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // width and height stay 0 unless a subclass such as SizedDialogInfo sets them before
            // show runs.
            params.width = width;
            params.height = height;
            dialog.getWindow().setAttributes(params);
        }
    }
}
