/*
 * Static entry point to the SDK. init builds the device description that requests carry, posts it
 * to the init page and starts the TianS push service. banner, full and dialog return null until
 * ready() holds. After that they pick an AdMob kind when AdMobInfo.mobStatus is non-zero and a web
 * kind otherwise. Each ad made is recorded in infos, so onDestroy can close the ads of a finishing
 * activity.
 */
package com.telnelix.SDK;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//SDK入口: init, then banner, full and dialog ads, closed again by onDestroy
public class TianSDK {
    /**
     * Keeps its last value when building the JSON throws.
     */
    public static String deviceInfoJson = "";   //设备信息，随每次请求发送
    public static int sdkState;                 //服务器返回的Status
    public static int status;                   //服务器返回的AdStatus
    public static boolean initialized = false;

    static final List<Info> infos = new ArrayList<Info>();     //展示中的信息，onDestroy时关闭

    /*
    初始化SDK
    @param activity 当前Activity
    @param appKey 应用的Key
    @param debug 是否输出调试信息
     */
    public static void init(Activity activity, String appKey, boolean debug) {
        SdkConfig.debug = debug;
        //服务器地址由系统属性tian.serverUrl给出
        String serverUrl = System.getProperty("tian.serverUrl");
        // A null property keeps the SdkConfig default; AdHost.serve sets the property before the
        // app starts.
        if (serverUrl != null) {
            SdkConfig.serverUrl = serverUrl;
        }

        try {
            JSONObject device = new JSONObject();
            device.put("AppKey", appKey);
            device.put("Package", activity.getPackageName());
            device.put("SdkVersion", SdkConfig.sdkVersion);
            device.put("Model", Build.MODEL);
            device.put("OsVersion", Build.VERSION.RELEASE);
            // The raw ANDROID_ID is not sent; DeviceId carries CryptoUtil.md5Hex of it.
            device.put("DeviceId", CryptoUtil.md5Hex(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID)));
            device.put("ExtraData", SdkConfig.extraData);
            deviceInfoJson = device.toString();
        } catch (Exception e) {
            Log2.logError("设备信息错误:" + e);
        }

        // The thread is started, not run, so init returns at once and the answer reaches
        // SdkInitCallback on the POST thread. Ads requested straight after init get null until
        // initialized, sdkState and status hold what ready() needs.
        HttpPostThread initThread = new HttpPostThread(SdkConfig.serverUrl + SdkConfig.initDataPage, new SdkInitCallback());
        initThread.params.put("Data", deviceInfoJson);
        initThread.start();

        activity.startService(new Intent(activity, TianS.class));
    }

    //初始化成功并且服务器允许展示广告
    private static boolean ready() {
        return initialized && sdkState == 1 && status == 1;
    }

    private static Info keep(Info info) {
        infos.add(info);
        return info;
    }

    /*
    展示Banner
    @param scale 宽度占屏幕宽度的比例，高宽比320:50
    @param position 0为顶部，1为底部
     */
    public static Info banner(Activity activity, float scale, boolean isTest, int position, IInfoListener listener) {
        if (!ready()) {
            return null;
        }
        if (AdMobInfo.mobStatus != 0) {
            // The AdMob banner ignores scale and takes only position.
            return keep(new AdMobBanner(activity, isTest, position, AdMobInfo.mobKey, listener));
        }
        // Example: widthPixels 1080 and scale 0.5 give width 540, and height 540 * 50 / 320 = 84
        // after integer division.
        int width = (int)(activity.getResources().getDisplayMetrics().widthPixels * scale);
        return keep(new PositionedBanner(activity, width, width * 50 / 320, position, listener));
    }

    //展示全屏
    public static Info full(Activity activity, IInfoListener listener) {
        if (!ready()) {
            return null;
        }
        if (AdMobInfo.mobStatus != 0) {
            // Here the test flag comes from SdkConfig.debug, not from the caller.
            return keep(new AdMobFullScreenInfo(activity, SdkConfig.debug, AdMobInfo.mobKey, listener));
        }
        return keep(new FullScreenWebInfo(activity, listener));
    }

    //展示对话框
    public static Info dialog(Activity activity, int width, int height, boolean isTest, IInfoListener listener) {
        if (!ready()) {
            return null;
        }
        if (AdMobInfo.mobStatus != 0) {
            // width and height apply only to the web dialog.
            return keep(new AdMobDialogInfo(activity, isTest, AdMobInfo.mobKey, listener));
        }
        return keep(new SizedDialogInfo(activity, width, height, listener));
    }

    //关闭这个Activity的所有展示
    public static void onDestroy(Activity activity) {
        // The iterator's remove drops entries during the loop without a
        // ConcurrentModificationException. Matching is by identity, so ads of other activities
        // stay in the list.
        Iterator<Info> it = infos.iterator();
        while (it.hasNext()) {
            Info info = it.next();
            if (info.activity == activity) {
                info.close();
                it.remove();
            }
        }
    }
}
