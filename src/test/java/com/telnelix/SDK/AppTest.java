/*
 * Drives MainActivity through Robolectric against a local AdServer, checking SDK init, the game
 * WebView, the TianS service start, timed banner and full-screen ads, page-load and click reports,
 * and per-activity cleanup on destroy. Each test gets a fresh server in startServer and stops it
 * in stopServer after AdHost.settle. start() turns the network on, builds and sets up the
 * activity, then settles. Time moves only through the main looper's idleFor in runClock, so the
 * four- and six-second ad timers fire without real waiting. Assertions read the server's recorded
 * requests and reports, the views under android.R.id.content, and log lines tagged 回调事件.
 */
package com.telnelix.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.ads.AdView;
import com.qualazo.gamesapk.qiaoqiaole.activity.MainActivity;
import com.qualazo.gamesapk.qiaoqiaole.util.Other;

import adserver.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/** MainActivity started as Android starts it, against the stand-in ad server (start with and without a network, banner, full-screen, page load, click, close, destroy). */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Recreated for each test. Tests change its answer fields, such as mobStatus and mobKey,
     * before calling start(), so that InitData.php already returns them.
     */
    private AdServer server;

    @Before
    public void startServer() throws Exception {
        server = AdHost.serve();
    }

    @After
    public void stopServer() throws Exception {
        AdHost.settle();
        server.stop();
    }

    /**
     * Returns the controller rather than the activity so a test can destroy it later. The network
     * is switched on first; without it MainActivity toasts and schedules its exit, as the
     * no-network test shows.
     */
    private ActivityController<MainActivity> start() throws Exception {
        AdHost.network(RuntimeEnvironment.getApplication(), true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AdHost.settle();
        return controller;
    }

    /**
     * Advances only the main looper's clock by the given seconds, running every task due in that
     * span, then settles. For example, runClock(3) followed by runClock(1) puts the clock at four
     * seconds, when the banner appears.
     */
    private static void runClock(int seconds) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        AdHost.settle();
    }

    /**
     * Returns the first ad from AdHost.ads(activity) that is an instance of type, or null when
     * there is none; tests use the null to assert that an ad has not appeared yet.
     */
    private static Info webAd(MainActivity activity, Class<?> type) {
        for (Info info : AdHost.ads(activity)) {
            if (type.isInstance(info)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Keeps log order and duplicates and strips the dashes around each message, so tests can match
     * a bare message and count repeats.
     */
    private static List<String> callbacks() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("回调事件")) {
            messages.add(item.msg.replace("-----------", ""));
        }
        return messages;
    }

    @Test
    public void startWithNetworkInitsSdkAndOpensGame() throws Exception {
        MainActivity activity = start().get();
        assertTrue(TianSDK.initialized);
        assertEquals(1, TianSDK.status);
        assertEquals(1, TianSDK.sdkState);
        assertEquals(server.base(), SdkConfig.serverUrl);
        assertEquals(0, AdMobInfo.mobStatus);
        // The init form's Data field is matched by substring, so the JSON may hold other keys in
        // any order.
        assertTrue(server.inits.get(0).get("Data").contains("\"AppKey\":\"" + Other.APP_KEY + "\""));
        assertTrue(server.inits.get(0).get("Data").contains("\"Package\":\"com.qualazo.gamesapk.qiaoqiaole\""));
        // The game WebView is the first child of the content frame; ads are added after it, which
        // is why the AdMob test reads the last child.
        WebView game = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Other.GAME_URL, shadowOf(game).getLastLoadedUrl());
        // Init must have asked to start TianS; getNextStartedService returns the oldest start
        // request not yet read.
        assertEquals(TianS.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void startWithoutNetworkToastsThenExitsAfterTwoSeconds() throws Exception {
        // The network is turned off before setup, unlike in start(), so MainActivity takes its
        // no-network path.
        AdHost.network(RuntimeEnvironment.getApplication(), false);
        long created = SystemClock.uptimeMillis();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Network Error! Please check your network", ShadowToast.getTextOfLatestToast());
        // The exit would end this JVM: the clock stops just before it.
        Duration exit = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
        // The next scheduled task is the exit, two seconds after creation: if created is 100 ms of
        // uptime, the task sits at 2100 ms.
        assertEquals(created + 2000, exit.toMillis());
        // Idles until one millisecond before the exit (exit minus now minus 1), so the exit task
        // itself never runs.
        shadowOf(Looper.getMainLooper()).idleFor(exit.minusMillis(SystemClock.uptimeMillis() + 1));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void webBannerComesAfterFourSeconds() throws Exception {
        MainActivity activity = start().get();
        // At three seconds no banner exists yet; one more second reaches the four-second mark.
        runClock(3);
        assertNull(webAd(activity, PositionedBanner.class));
        runClock(1);
        Info banner = webAd(activity, PositionedBanner.class);
        assertTrue(banner.isShow());
        // The web banner must span the full screen width in pixels.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, ((WebInfo2) banner).width);
        // The SDK must have checked the ad page with a HEAD request.
        assertTrue(server.requests.contains("HEAD /ShowInfo.php"));
        assertTrue(callbacks().contains("广告开始加载"));
    }

    @Test
    public void adMobBannerComesAfterFourSecondsWhenServerSaysSo() throws Exception {
        // Set before start() so the init answer carries MobStatus 1 and this key.
        server.mobStatus = 1;
        server.mobKey = "banner-unit";
        MainActivity activity = start().get();
        runClock(4);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The AdMob banner is the last child of content, nested two groups deep: outer, then an
        // inner group whose first child is the AdView.
        ViewGroup outer = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertTrue(((ViewGroup) outer.getChildAt(0)).getChildAt(0) instanceof AdView);
        assertTrue(callbacks().contains("广告加载成功"));
        // reportsWith matches only the listed pairs, so other fields in a report don't matter;
        // exactly one such report must arrive.
        assertEquals(1, server.reportsWith("AdType", "0", "DataType", "0", "MobType", "1").size());
    }

    @Test
    public void webFullScreenComesAfterSixSeconds() throws Exception {
        MainActivity activity = start().get();
        runClock(5);
        // Counted at five seconds, so the ad added at six seconds lands at index before, the end
        // of the list.
        int before = AdHost.ads(activity).size();
        runClock(1);
        List<Info> ads = AdHost.ads(activity);
        assertEquals(before + 1, ads.size());
        assertTrue(ads.get(before) instanceof FullScreenWebInfo);
        // A non-null parent means the overlay is attached to the view tree.
        assertTrue(((FullScreenWebInfo) ads.get(before)).overlayLayout.getParent() != null);
    }

    @Test
    public void adMobInterstitialIsShownOnceLoaded() throws Exception {
        server.mobStatus = 1;
        server.mobKey = "full-unit";
        start();
        runClock(6);
        assertTrue(server.reportsWith("AdType", "2", "DataType", "0", "MobType", "1").size() >= 1);
        assertTrue(callbacks().contains("广告加载成功"));
    }

    @Test
    public void loadedPageIsShownAndReportedTwoSecondsLater() throws Exception {
        MainActivity activity = start().get();
        runClock(4);
        Info banner = webAd(activity, PositionedBanner.class);
        // Hiding first lets the test see pageLoaded show the banner again.
        banner.hide();
        shadowOf(Looper.getMainLooper()).idle();
        // Wall-clock time at the load, used for the two-second check after the report.
        long loaded = System.currentTimeMillis();
        AdHost.pageLoaded(banner);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(banner.isShow());
        assertTrue(callbacks().contains("广告加载成功"));
        AdHost.pageLoaded(banner); // a link followed inside the ad
        AdHost.settle();
        // The report must come no sooner than two seconds after the load, and the second
        // pageLoaded must add neither a report nor a success message.
        assertTrue(System.currentTimeMillis() - loaded >= 2000);
        assertEquals(1, server.reportsWith("AdType", "0", "DataType", "0", "MobType", "0").size());
        assertEquals(1, callbacks().stream().filter("广告加载成功"::equals).count());
    }

    @Test
    public void clickIsReportedOnceAndCloseRemovesTheAd() throws Exception {
        MainActivity activity = start().get();
        runClock(4);
        WebInfo banner = (WebInfo) webAd(activity, PositionedBanner.class);
        AdHost.click(banner);
        AdHost.click(banner);
        AdHost.settle();
        // Two clicks give two click callbacks but only one DataType 1 report.
        assertEquals(2, callbacks().stream().filter("广告被点"::equals).count());
        assertEquals(1, server.reportsWith("AdType", "0", "DataType", "1", "MobType", "0").size());

        AdHost.close(banner);
        shadowOf(Looper.getMainLooper()).idle();
        // Closing detaches the overlay from its parent.
        assertNull(banner.overlay.getParent());
        assertTrue(callbacks().contains("广告开始被关闭"));
    }

    @Test
    public void destroyClosesOnlyThatActivitysAdsAndStopsTheTimer() throws Exception {
        // Two live activities, to show that destroying one leaves the other's ads in place.
        ActivityController<MainActivity> first = start();
        ActivityController<MainActivity> second = start();
        runClock(6);
        ViewGroup firstContent = first.get().findViewById(android.R.id.content);
        ViewGroup secondContent = second.get().findViewById(android.R.id.content);
        // After six seconds more than the game WebView is present, so destroy has ads to remove.
        assertTrue(firstContent.getChildCount() > 1);
        int kept = secondContent.getChildCount();

        first.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the game WebView remains.
        assertEquals(1, firstContent.getChildCount());
        assertTrue(AdHost.ads(first.get()).isEmpty());
        assertEquals(kept, secondContent.getChildCount());
        java.lang.reflect.Field task = MainActivity.class.getDeclaredField("tianTask");
        task.setAccessible(true);
        // TimerTask.cancel returns true only when it stops a future run, so false means tianTask
        // will not run again.
        assertFalse(((TimerTask) task.get(first.get())).cancel());
    }
}
