/*
 * Loads the game page in a web view and drives the SDK's banner and full-screen calls on a
 * schedule. A banner comes after 4 seconds and a full-screen call after 6 seconds, then another
 * full-screen call every 5 minutes. With no network it shows a toast and exits the process 2
 * seconds later. The activity is also the SDK's listener: it shows each item once its start
 * callback arrives and logs the other callbacks.
 */
package com.qualazo.gamesapk.qiaoqiaole.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.qualazo.gamesapk.qiaoqiaole.util.NetUtil;
import com.qualazo.gamesapk.qiaoqiaole.util.Other;
import com.qualazo.gamesapk.qiaoqiaole.web.BaseWebviewActivity;
import com.telnelix.SDK.IInfoListener;
import com.telnelix.SDK.Info;
import com.telnelix.SDK.TianSDK;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseWebviewActivity implements IInfoListener {
	private static final String TAG = "MainActivity";
	private Timer timer = new Timer();
	private TianTask tianTask;

	/**
	 * Created on the main thread, so message 100 sent from the timer thread runs the full-screen
	 * call on the main thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case 100:
					TianSDK.full(MainActivity.this, MainActivity.this);
					break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	     	TianSDK.init(this, Other.APP_KEY, true);
			if (NetUtil.checkNetworkInfo(MainActivity.this)) {
				init(Other.GAME_URL, true);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
	     TianSDK.banner(MainActivity.this, 1f, true,1,MainActivity.this);
	 								}
	 						}, 4000);

					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							TianSDK.full(MainActivity.this, MainActivity.this);

						}
					}, 6000);
					if (tianTask == null) {
						tianTask = new TianTask();
						if (timer != null && tianTask != null)
							timer.schedule(tianTask, 300000, 300000);
					}

			} else {
				Toast.makeText(MainActivity.this, "Network Error! Please check your network", Toast.LENGTH_SHORT).show();
	 			handler.postDelayed(new Runnable() {

	 				@Override
	 				public void run() {
	 					finish();
	 					// finish alone would only close this activity; System.exit ends the whole
	 					// process.
	 					System.exit(0);
	 				}
	 			}, 2000);
			}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	    TianSDK.onDestroy(this);
		if (tianTask != null) {
			tianTask.cancel();
		}
		// The timer's thread ends, and the banner and full-screen calls not yet run are dropped.
		timer.cancel();
		handler.removeCallbacksAndMessages(null);
	}

	private class TianTask extends TimerTask {

		@Override
		public void run() {
			handler.sendEmptyMessage(100);
		}
	}

	@Override
	public void onInfoStart(Info info) {
		info.show();
		Log.v("回调事件", "-----------广告开始加载");
	}

	@Override
	public void onInfoClosed(Info info) {
		Log.v("回调事件", "-----------广告开始被关闭");
	}

	@Override
	public void onInfoSuccess(Info info) {
		Log.v("回调事件", "-----------广告加载成功");
	}

	@Override
	public void onInfoFailed(Info info) {
		Log.v("回调事件", "-----------广告加载失败");
	}

	@Override
	public void onInfoClicked(Info info) {
		Log.v("回调事件", "-----------广告被点");
	}
}
