/*
 * A started, unbound service whose push items are shared with its ExpiryThread. onStartCommand
 * creates that thread once per service instance. fetchPushItems, run on that thread, asks the
 * server for items with DataType 2 and appends them. showNotification posts one item as a
 * notification whose tap opens the item's link.
 */
package com.telnelix.SDK;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//推送服务: fetches push items from the server and shows each as a notification when it is due
public class TianS extends Service {
    /**
     * Channel for all push notifications; showNotification registers it before each post.
     */
    static final String CHANNEL_ID = "tian_push";

    //推送消息
    static class PushItem {
        long time;      //距离推送还需等待的毫秒数
        String title;
        String text;
        String link;
        String icon;    //图标地址
    }

    /**
     * fetchPushItems appends to this list and keeps the items already held.
     */
    final List<PushItem> pushItems = new ArrayList<PushItem>();
    /**
     * Time of the last fetch attempt in epoch milliseconds. It is set before the request, so a
     * failed fetch also counts.
     */
    long lastFetchTime = 0;
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, one hour.
     */
    long pushInterval = 60 * 60 * 1000;     //重新获取推送列表的间隔
    long retryInterval = 1000;              //检查推送时间的间隔
    private ExpiryThread expiryThread;
    private int notificationId = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The null check keeps repeated startService calls from starting a second thread. The
        // daemon flag lets the process end without waiting for that thread.
        if (expiryThread == null) {
            expiryThread = new ExpiryThread(this);
            expiryThread.setDaemon(true);
            expiryThread.start();
        }
        // START_STICKY asks Android to re-create the service after killing it.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null lets clients start this service but not bind to it.
        return null;
    }

    //获取推送列表，在ExpiryThread中同步执行
    void fetchPushItems() {
        lastFetchTime = System.currentTimeMillis();
        HttpPostThread fetch = new HttpPostThread(SdkConfig.serverUrl + SdkConfig.connectorPage, new InitCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONArray list = new JSONArray(data);
                    // Items are gathered in a local list and added only after every entry has
                    // parsed. One bad entry therefore drops the whole answer and leaves pushItems
                    // unchanged.
                    List<PushItem> items = new ArrayList<PushItem>();
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject json = list.getJSONObject(i);
                        PushItem item = new PushItem();
                        // time, title, text and link are required, since getLong and getString
                        // throw when a key is absent. optString gives an empty icon when that key
                        // is missing.
                        item.time = json.getLong("time");
                        item.title = json.getString("title");
                        item.text = json.getString("text");
                        item.link = json.getString("link");
                        item.icon = json.optString("icon");
                        items.add(item);
                    }
                    pushItems.addAll(items);
                } catch (Exception e) {
                    Log2.logError("推送列表错误:" + e);
                }
            }

            @Override
            public void onFailure(Exception error) {
                Log2.logError("获取推送失败:" + error);
            }
        });
        fetch.params.put("Data", TianSDK.deviceInfoJson);
        fetch.params.put("DataType", "2");
        // This calls run, not start, so the request and the callback above execute on the calling
        // thread. The method returns only after the list has been added.
        fetch.run();
    }

    //发送通知，点击打开消息链接
    void showNotification(PushItem item) {
        // Ids start at 1 and rise with each call. The same number serves as notification id,
        // PendingIntent request code and icon file suffix, so notifications from this instance
        // don't replace one another.
        int id = ++notificationId;
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Android ignores re-creating an existing channel with the same values, so registering
        // here on every call makes sure it exists before the first post.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));

        Notification.Builder builder = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(item.title)
                .setContentText(item.text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, id,
                        new Intent(Intent.ACTION_VIEW, Uri.parse(item.link)), PendingIntent.FLAG_IMMUTABLE));

        File icon = new File(getCacheDir(), "push_icon_" + id);
        // The large icon is set only when the item has an icon address and the download reports
        // success; otherwise the notification posts without one.
        if (item.icon.length() > 0 && FileDownloader.downloadFile(item.icon, icon.getPath())) {
            builder.setLargeIcon(BitmapFactory.decodeFile(icon.getPath()));
        }
        manager.notify(id, builder.build());
    }
}
