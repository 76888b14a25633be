/*
 * Wrappers over android.util.Log with the fixed tag Tian_SDK that print nothing unless
 * SdkConfig.debug is true.
 */
package com.telnelix.SDK;

import android.util.Log;

class Log2 {
    public static void logInfo(String text) {
        if(SdkConfig.debug) {
            Log.i("Tian_SDK", text);
        }
    }

    public static void logError(String text) {
        if(SdkConfig.debug) {
            Log.e("Tian_SDK", text);
        }
    }

    public static void logDebug(String text) {
        if(SdkConfig.debug) {
            Log.d("Tian_SDK", text);
        }
    }
}
