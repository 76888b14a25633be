/*
 * UI-thread task cancelling a DialogInfo's dialog, which fires its OnCancelListener.
 */
package com.telnelix.SDK;

class DialogCancelTask implements Runnable {
    final DialogInfo dialog;
    DialogCancelTask(DialogInfo t) {
        this.dialog = t;
    }

    @Override
    public void run() {
        dialog.dialog.cancel();
    }
}
