/*
 * UI-thread task hiding a full-screen ad by setting its overlay layout to GONE.
 */
package com.telnelix.SDK;

import android.view.View;

class OverlayHideTask implements Runnable {
    final FullScreenInfo info;
    OverlayHideTask(FullScreenInfo fsInfo) {
        info = fsInfo;
    }

    @Override
    public void run() {
        info.overlayLayout.setVisibility(View.GONE);
    }
}
