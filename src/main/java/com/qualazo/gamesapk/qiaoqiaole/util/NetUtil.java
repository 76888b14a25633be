/*
 * Reports whether the device has an active network that is connected; a missing connectivity
 * service or no active network counts as not connected.
 */
package com.qualazo.gamesapk.qiaoqiaole.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetUtil {
	/** True when the active network is connected. */
	public static boolean checkNetworkInfo(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
