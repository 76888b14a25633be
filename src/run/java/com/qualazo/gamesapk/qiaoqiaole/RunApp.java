/*
 * Runs the app end to end under Robolectric against a local AdServer. MainActivity runs twice,
 * first with web ads and then with AdMob ads. Each pass drives the clock, page loads, script
 * clicks and closes, and the activity's destruction. The push service the app asked to start runs
 * last. step prints each stage followed by any new SDK logs, listener callbacks and server
 * requests, so the output reads as one trace.
 */
package com.qualazo.gamesapk.qiaoqiaole;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.qualazo.gamesapk.qiaoqiaole.activity.MainActivity;
import com.telnelix.SDK.AdHost;
import com.telnelix.SDK.Info;
import com.telnelix.SDK.TianS;
import com.telnelix.SDK.TianSDK;

import adserver.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * The start command: the app as Android starts it, under Robolectric, against the stand-in ad
 * server, with the host's part (page loads, the page script's click and close, starting the push
 * service) done here.
 * Run with: mvn -B test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    /**
     * Created by AdHost.serve at the start of run and stopped at its end.
     */
    private AdServer server;
    /**
     * Counts of ShadowLog entries and server reports that step has already printed, so each call
     * prints only new ones.
     */
    private int logsShown;
    private int reportsShown;

    @Test
    public void run() throws Exception {
        // serve must come before any activity, so init reads the server address from the system
        // property.
        server = AdHost.serve();
        String url = server.base();
        step("ad server stand-in at " + url + "; tian.serverUrl set to it");
        AdHost.network(RuntimeEnvironment.getApplication(), true);
        step("network marked connected");
        // Without an ANDROID_ID, the DeviceId that init derives would have no input.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        step("device ANDROID_ID set, as a real device has one");

        runActivity("web ads (MobStatus 0)");
        // These fields change what the server holds for the second init, whose trace then shows
        // which ad kinds are made.
        server.mobStatus = 1;
        server.mobKey = "ca-app-pub-unit";
        runActivity("AdMob ads (MobStatus 1, MobKey " + server.mobKey + ")");
        // Runs last and takes the first service start recorded by the two init calls.
        runPushService(url);
        server.stop();
    }

    /** The host starts the service that the app asked for; the server serves two items, due a second apart. */
    private void runPushService(String url) throws Exception {
        // Robolectric records startService without running the service, so the host takes the
        // recorded intent and starts the service here.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        step("== the app asked for the service " + asked.getComponent().getClassName() + "; the host starts it");
        // Set before the service starts, so any fetch it makes gets these two items, due at 1000
        // and 2000 ms.
        server.pushItems = "[" + pushItem(1000, "First", url) + "," + pushItem(2000, "Second", url) + "]";
        // create and then startCommand run onStartCommand, which starts ExpiryThread.
        Robolectric.buildService(TianS.class, asked).create().startCommand(0, 1);
        ShadowNotificationManager manager = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        // Polls every 50 ms for up to 10 seconds until two notifications are posted. shown counts
        // those already printed, so the inner loop prints each new one once.
        long until = System.currentTimeMillis() + 10000;
        for (int shown = 0; shown < 2 && System.currentTimeMillis() < until; Thread.sleep(50)) {
            for (; shown < manager.size(); shown++) {
                Notification notification = manager.getAllNotifications().get(shown);
                step("notification posted on channel " + notification.getChannelId() + ": "
                        + notification.extras.getString(Notification.EXTRA_TITLE) + " / "
                        + notification.extras.getString(Notification.EXTRA_TEXT) + ", icon "
                        + (notification.getLargeIcon() != null ? "fetched" : "missing") + ", tap opens "
                        + shadowOf(notification.contentIntent).getSavedIntent().getDataString());
            }
        }
    }

    /**
     * Builds one JSON item. For example, time 1000 and title First give text "First push item, due
     * after 1000 ms", link url?push=First and icon url followed by icon.png.
     */
    private static String pushItem(long time, String title, String url) {
        return String.format("{\"time\":%d,\"title\":\"%s\",\"text\":\"%s push item, due after %d ms\","
                + "\"link\":\"%s?push=%s\",\"icon\":\"%sicon.png\"}", time, title, title, time, url, title, url);
    }

    private void runActivity(String title) throws Exception {
        step("== MainActivity with " + title);
        // setup runs create, start and resume; settle then waits for the init POST and its
        // callback.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AdHost.settle();
        MainActivity activity = controller.get();
        // The last entry of inits is the one this activity's init sent.
        step("init posted " + server.inits.get(server.inits.size() - 1));
        step("init answer " + server.initAnswer + " -> TianSDK initialized=" + TianSDK.initialized
                + " Status=" + TianSDK.sdkState + " AdStatus=" + TianSDK.status);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The game page's WebView is the first child of the content view.
        step("game page loaded: " + shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());

        // The main looper's clock is advanced 4 s and then 2 s, with a summary of the activity's
        // ads after each step.
        runClock(4);
        step("clock at 4 s: " + describe(AdHost.ads(activity)));
        runClock(2);
        step("clock at 6 s: " + describe(AdHost.ads(activity)));

        // AdMob kinds are skipped, since AdHost's page and script calls cast to WebInfo2.
        for (Info ad : AdHost.ads(activity)) {
            if (ad.getClass().getSimpleName().startsWith("AdMob")) {
                continue;
            }
            // Each web ad is driven as a page would drive it: load finished, then a script click.
            // settle runs after each so posted UI work and report threads finish.
            AdHost.pageLoaded(ad);
            AdHost.settle();
            step("page loaded in " + AdHost.describe(ad) + ", shown: " + ad.isShow());
            AdHost.click(ad);
            AdHost.settle();
            step("AndroidJs.click() in " + AdHost.describe(ad));
            // The banner stays until the activity goes; the full-screen ads are closed by their page.
            if (!AdHost.describe(ad).contains("banner")) {
                AdHost.close(ad);
                AdHost.settle();
                step("AndroidJs.close() in " + AdHost.describe(ad));
            }
        }

        // The ads and the view count are read before destroy, because onDestroy removes the ads
        // from TianSDK's list.
        List<Info> open = AdHost.ads(activity);
        int views = content.getChildCount();
        controller.destroy();
        AdHost.settle();
        step("activity destroyed: onDestroy closed " + describe(open) + "; content views " + views
                + " -> " + content.getChildCount());
    }

    private void runClock(int seconds) throws Exception {
        // idleFor moves the main looper's clock forward, running the delayed tasks that fall due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        AdHost.settle();
    }

    private static String describe(List<Info> ads) {
        StringBuilder text = new StringBuilder();
        for (Info ad : ads) {
            text.append(text.length() == 0 ? "" : ", ").append(AdHost.describe(ad));
        }
        return ads.isEmpty() ? "no ads" : text.toString();
    }

    /** Prints the step, then the listener callbacks, SDK logs and reports that came since the last one. */
    private void step(String text) {
        System.out.println("[RunApp] " + text);
        // ShadowLog keeps every log of the test, so logsShown skips those printed by earlier
        // steps.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem item = logs.get(logsShown);
            // Tag 回调事件 marks listener callbacks and Tian_SDK marks the SDK's own log; other tags
            // are not printed.
            if (item.tag.equals("回调事件")) {
                System.out.println("[RunApp]   listener: " + item.msg.replace("-----------", ""));
            } else if (item.tag.equals("Tian_SDK")) {
                System.out.println("[RunApp]   SDK log: " + item.msg);
            }
        }
        for (; reportsShown < server.reports.size(); reportsShown++) {
            Map<String, String> report = server.reports.get(reportsShown);
            // DataType 2 marks the push service's list fetch; every other request is printed as a
            // report with its type fields.
            System.out.println("2".equals(report.get("DataType")) ? "[RunApp]   server got a push list fetch (DataType 2)"
                    : "[RunApp]   server got report AdType=" + report.get("AdType") + " DataType="
                    + report.get("DataType") + " MobType=" + report.get("MobType"));
        }
    }
}
