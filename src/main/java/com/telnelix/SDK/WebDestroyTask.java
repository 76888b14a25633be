/*
 * A Runnable that, when run, cancels the dialog held by its AdMobDialogInfo.
 */
package com.telnelix.SDK;

class WebDestroyTask implements Runnable {
    final AdMobDialogInfo info;
    WebDestroyTask(AdMobDialogInfo t) {
        this.info = t;
    }

    @Override
    public void run() {
        //取消对话框，由onCancel销毁AdView并通知监听
        info.dialog.cancel();
    }
}
