package com.telnelix.SDK;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.shadows.ShadowNetworkInfo;

import adserver.AdServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The host's part under Robolectric, for RunApp and the tests: a network, page loads, the page script's calls. */
public final class AdHost {
    private AdHost() {
    }

    /** Starts the stand-in ad server and points the app at it, as at a first start of the process. */
    public static AdServer serve() throws IOException {
        AdServer server = new AdServer();
        System.setProperty("tian.serverUrl", server.start());
        TianSDK.initialized = false;
        TianSDK.status = 0;
        TianSDK.sdkState = 0;
        return server;
    }

    /** Sets the active network connected or not, as the device has it. */
    public static void network(Context context, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** Runs the main looper until the SDK's own threads (loads, reports, posts) have finished. */
    public static void settle() throws InterruptedException {
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                busy |= thread.isAlive() && (thread instanceof LoadThread || thread instanceof HttpPostThread
                        || thread instanceof DelayedReportThread);
            }
            if (!busy) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            Thread.sleep(10);
        }
    }

    /** The ads that TianSDK keeps for the activity, in the order they were made. */
    public static List<Info> ads(Activity activity) {
        List<Info> infos = new ArrayList<Info>();
        for (Info info : TianSDK.infos) {
            if (info.activity == activity) {
                infos.add(info);
            }
        }
        return infos;
    }

    /** The ad's page has loaded: the WebView tells its client, as a real one does. */
    public static void pageLoaded(Info info) {
        WebView webView = ((WebInfo2) info).webView;
        shadowOf(webView).getWebViewClient().onPageFinished(webView, SdkConfig.serverUrl + SdkConfig.showInfoPage);
    }

    /** The ad page's script calls AndroidJs.click(). */
    public static void click(Info info) {
        ((AndroidJs) shadowOf(((WebInfo2) info).webView).getJavascriptInterface("AndroidJs")).click();
    }

    /** The ad page's close button calls AndroidJs.close(). */
    public static void close(Info info) {
        ((AndroidJs) shadowOf(((WebInfo2) info).webView).getJavascriptInterface("AndroidJs")).close();
    }

    public static String describe(Info info) {
        return info.getClass().getSimpleName() + (info.mobType == 0 ? " (web, " : " (AdMob, ")
                + new String[] {"banner", "dialog", "full screen"}[info.infoType] + ")";
    }
}
