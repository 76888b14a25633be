/*
 * UI-thread task that detaches a full-screen ad's overlay from the activity's content root.
 */
package com.telnelix.SDK;

class OverlayRemoveTask implements Runnable {
    final FullScreenInfo info;
    OverlayRemoveTask(FullScreenInfo fsInfo) {
        info = fsInfo;
    }

    @Override
    public void run() {
        info.contentRoot.removeView(info.overlayLayout);
    }
}
