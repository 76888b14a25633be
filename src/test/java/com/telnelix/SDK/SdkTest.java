/*
 * Calls TianSDK's init, banner, full and dialog as an app would, from a bare Robolectric Activity,
 * against a local AdServer. A shared listener appends one word per callback to events, so tests
 * compare the exact callback sequence. The cases are a web dialog that shows once its page loads
 * and closes on cancel, an AdMob dialog, failed web and AdMob loads, and init failures or AdStatus
 * 0, after which the ad calls return null.
 */
package com.telnelix.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import adserver.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** TianSDK called as an app calls it, against the stand-in ad server (dialog ads and their close, failed loads, init's errors). */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    private AdServer server;
    private Activity activity;
    /**
     * Compared whole with List.of, so any extra, missing or reordered event fails the test.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private final IInfoListener listener = new IInfoListener() {
        public void onInfoStart(Info info) { events.add("start"); }
        public void onInfoClosed(Info info) { events.add("closed"); }
        public void onInfoSuccess(Info info) { events.add("success"); }
        public void onInfoFailed(Info info) { events.add("failed"); }
        public void onInfoClicked(Info info) { events.add("clicked"); }
    };

    @Before
    public void startServer() throws Exception {
        server = AdHost.serve();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() throws Exception {
        AdHost.settle();
        server.stop();
    }

    private void init() throws Exception {
        TianSDK.init(activity, "key", true);
        AdHost.settle();
    }

    @Test
    public void webDialogShowsWhenItsPageLoadsAndClosesWhenCancelled() throws Exception {
        init();
        DialogInfo dialog = (DialogInfo) TianSDK.dialog(activity, 300, 250, false, listener);
        AdHost.settle();
        // After settling, the web dialog is still hidden; it shows only after pageLoaded.
        assertFalse(dialog.isShow());
        AdHost.pageLoaded(dialog);
        assertTrue(dialog.isShow());
        assertEquals(300, dialog.dialog.getWindow().getAttributes().width);

        // Cancelling must hide the dialog and end the sequence with closed.
        dialog.dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShow());
        assertEquals(List.of("start", "success", "closed"), events);
    }

    @Test
    public void adMobDialogLoadsShowsAndCloses() throws Exception {
        server.mobStatus = 1;
        server.mobKey = "dialog-unit";
        init();
        AdMobDialogInfo dialog = (AdMobDialogInfo) TianSDK.dialog(activity, 300, 250, true, listener);
        AdHost.settle();
        dialog.show();
        assertTrue(dialog.isShow());
        assertEquals(1, server.reportsWith("AdType", "1", "DataType", "0", "MobType", "1").size());

        dialog.close();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShow());
        assertEquals(List.of("start", "success", "closed"), events);
    }

    @Test
    public void failedLoadsTellTheListenerAndShowNothing() throws Exception {
        // The HEAD to ShowInfo.php answers 404, so the web banner reports failed and stays hidden.
        server.showInfoCode = 404;
        init();
        Info web = TianSDK.banner(activity, 1f, false, 0, listener);
        AdHost.settle();
        assertFalse(web.isShow());
        assertEquals(List.of("start", "failed"), events);

        events.clear();
        // AdMob is switched on directly with an empty unit key, and the full-screen ad must then
        // fail the same way.
        AdMobInfo.mobStatus = 1;
        AdMobInfo.mobKey = "";
        Info mob = TianSDK.full(activity, listener);
        AdHost.settle();
        assertFalse(mob.isShow());
        assertEquals(List.of("start", "failed"), events);
        // Neither failure may send a report to AppConnector.php.
        assertTrue(server.reports.isEmpty());
    }

    @Test
    public void noAdsUnlessInitSucceedsWithAdsAllowed() throws Exception {
        // With the server stopped, init cannot fetch its data and TianSDK stays uninitialized.
        server.stop();
        init();
        assertFalse(TianSDK.initialized);
        assertNull(TianSDK.banner(activity, 1f, false, 0, listener));

        server = AdHost.serve();
        // An answer that is not the init data: ShowInfo.php's page.
        System.setProperty("tian.serverUrl", server.base() + "ShowInfo.php?");
        init();
        assertFalse(TianSDK.initialized);

        // Points init back at the real base for the next case.
        System.setProperty("tian.serverUrl", server.base());
        // Init succeeds but with AdStatus 0, so every ad call must return null and no listener
        // event may fire.
        server.adStatus = 0;
        init();
        assertTrue(TianSDK.initialized);
        assertNull(TianSDK.banner(activity, 1f, false, 0, listener));
        assertNull(TianSDK.full(activity, listener));
        assertNull(TianSDK.dialog(activity, 300, 250, false, listener));
        assertTrue(events.isEmpty());
    }
}
