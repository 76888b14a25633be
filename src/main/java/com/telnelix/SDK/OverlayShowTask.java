/*
 * UI-thread task that reveals a full-screen ad by making its overlay layout VISIBLE.
 */
package com.telnelix.SDK;

import android.view.View;

class OverlayShowTask implements Runnable {
    final FullScreenInfo info;
    OverlayShowTask(FullScreenInfo fsInfo) {
        info = fsInfo;
    }

    @Override
    public void run() {
        info.overlayLayout.setVisibility(View.VISIBLE);
    }
}
