package com.qualazo.gamesapk.qiaoqiaole.util;

public final class Other {
	/** The key this app sends to the ad server with its device information. */
	public static final String APP_KEY = "qiaoqiaole";

	/** The game page, shipped in src/main/assets. */
	public static final String GAME_URL = "file:///android_asset/index.html";
}
