package com.qualazo.gamesapk.qiaoqiaole.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebView;

public class BaseWebviewActivity extends Activity {
	protected WebView webView;

	/**
	 * Shows url in a WebView that fills the activity.
	 * @param url the page to load
	 * @param flag whether the page may run JavaScript
	 */
	@SuppressLint("SetJavaScriptEnabled")
	protected void init(String url, boolean flag) {
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(flag);
		setContentView(webView);
		webView.loadUrl(url);
	}
}
