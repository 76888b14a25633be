/*
 * Base for web ads: builds a transparent, JavaScript-enabled WebView with an AndroidJs bridge and
 * holds the postData and size that subclasses fill in. startLoad runs a LoadThread, which probes
 * the show-info page with checkUrlStatus and posts postData into the WebView, and InfoWebClient
 * later calls show. click notifies the listener, when one is set, on each call, but sends a click
 * record only the first time. show, hide and isShow do nothing here; DialogInfo and FullScreenInfo
 * override them.
 */
package com.telnelix.SDK;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.webkit.WebView;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

//WEB展示类，界面部分
@SuppressLint("SetJavaScriptEnabled")
class WebInfo2 extends Info {
    //位置-由容器决定，指用于DialogInfo
    protected int width;
    protected int height;

    protected WebView webView;  //网页显示控件
    protected String postData;  //post方式数据

    /*
    创建一个WEB展示类，用于界面控制
    @param activity 当前启动WEB活动的界面
    @param adType 展示信息的类型(展示、对话框、全屏)
    @param listener 展示信息监听接口
     */
    public WebInfo2(Activity activity, Integer adType, IInfoListener listener) {
        super(activity, adType, 0, listener);

        postData = "";

        webView = new WebView(activity);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        //背景透明
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));

        //JS关闭按钮相关接口
        webView.addJavascriptInterface(new AndroidJs(this), "AndroidJs");
    }

    //获取一个网址的HTTP状态
    final int checkUrlStatus(String url) {
        // Returns -1 when the HEAD request throws an IOException, so LoadThread treats it like any
        // non-200 status.
        int code = -1;

        try {
            HttpHead request = new HttpHead(url);
            HttpResponse response = new DefaultHttpClient().execute(request);
            code = response.getStatusLine().getStatusCode();
        } catch (IOException e) {
        }

        return code;
    }

    @Override
    void click() {
        if(listener != null) {
            listener.onInfoClicked(this);
        }

        //首次点击这个广告进行展示，即立即上报一次点击记录
        if(!clicked) {
            clicked = true;
            //记录点击统计
            HttpPostThread clickThread = new HttpPostThread(SdkConfig.serverUrl + SdkConfig.connectorPage);
            clickThread.params.put("Data", TianSDK.deviceInfoJson);
            clickThread.params.put("AdType", infoType + "");
            clickThread.params.put("DataType", "1");
            clickThread.params.put("MobType", "0");

            //输出debug信息
            if(SdkConfig.debug) {
                clickThread.params.put("Debug", SdkConfig.debug + "");
            }

            clickThread.start();
        }
    }

    //启动加载线程
    protected void startLoad() {
        LoadThread loader = new LoadThread(this);
        loader.start();
    }

    @Override
    public void close() {
        if(listener != null) {
            listener.onInfoClosed(this);
        }
    }

    @Override
    public void hide() {

    }

    @Override
    public boolean isShow() {
        return false;
    }

    @Override
    public void show() {

    }
}
