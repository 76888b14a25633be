/*
 * Runs the TianS service under Robolectric against a local AdServer whose AppConnector.php answers
 * DataType 2 with a JSON array of push items. The first test serves one item due now and one for
 * later, starts the service, and polls with sleeps for the notification. The second test checks
 * that FileDownloader leaves no file after a 404 or a stopped server, and that a failed fetch
 * keeps the existing list. Each test gets a fresh server, whose base URL is written into
 * SdkConfig.serverUrl.
 */
package com.telnelix.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import adserver.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;

/** TianS, started as Android starts the service that TianSDK.init asks for, and its failure paths. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private AdServer server;

    @Before
    public void startServer() throws Exception {
        server = new AdServer();
        SdkConfig.serverUrl = server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds one push item as JSON with its link and icon on this server; item(0, "Now") has text
     * "Now text" and links to the base plus "?push=Now".
     */
    private static String item(long time, String title) {
        return String.format("{\"time\":%d,\"title\":\"%s\",\"text\":\"%s text\",\"link\":\"%s\",\"icon\":\"%s\"}",
                time, title, title, SdkConfig.serverUrl + "?push=" + title, SdkConfig.serverUrl + "icon.png");
    }

    @Test
    public void dueItemBecomesANotificationAndALaterOneWaits() throws Exception {
        // Items with time 0 and time 3600000; only the first is expected to be shown.
        server.pushItems = "[" + item(0, "Now") + "," + item(3600000, "Later") + "]";
        ServiceController<TianS> controller = Robolectric.buildService(TianS.class).create();
        TianS service = controller.get();
        // Set before startCommand so the shorter retry is in effect from the first run.
        service.retryInterval = 50;
        controller.startCommand(0, 1);

        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        // Polls up to 100 times at 50 ms (five seconds) for the first notification; the extra 300
        // ms then gives an unwanted second one time to appear before the count.
        for (int i = 0; i < 100 && notifications.size() == 0; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(300);
        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("Now", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Now text", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(TianS.CHANNEL_ID, shown.getChannelId());
        assertEquals(SdkConfig.serverUrl + "?push=Now", shadowOf(shown.contentIntent).getSavedIntent().getDataString());
        assertTrue(new File(service.getCacheDir(), "push_icon_1").length() > 0);
        // The shown item leaves the list and the later one stays.
        assertEquals(1, service.pushItems.size());
        assertEquals("Later", service.pushItems.get(0).title);
        assertEquals(1, server.reportsWith("DataType", "2").size());
    }

    @Test
    public void failedFetchOrDownloadChangesNothing() throws Exception {
        TianS service = Robolectric.buildService(TianS.class).create().get();
        File icon = new File(service.getCacheDir(), "icon");
        // No context serves missing.png, so the server answers 404; downloadFile must return false
        // without creating the file.
        assertFalse(FileDownloader.downloadFile(SdkConfig.serverUrl + "missing.png", icon.getPath()));
        assertFalse(icon.exists());
        // A placeholder item, so the test can see that a failed fetch leaves the list unchanged.
        service.pushItems.add(new TianS.PushItem());
        // Once the server is stopped, every request to it fails to connect.
        server.stop();
        service.fetchPushItems();
        assertEquals(1, service.pushItems.size());

        assertFalse(FileDownloader.downloadFile(SdkConfig.serverUrl + "icon.png", icon.getPath()));
        assertFalse(icon.exists());
    }
}
