/*
 * Runs as a foreground service that watches the system clipboard and starts a Likee video download
 * when copied text holds a matching link. onCreate registers ClipChangeListener with the
 * ClipboardManager and onDestroy removes it, so clipboard changes are seen only while the service
 * lives. Each onStartCommand re-posts foreground notification 11, whose Stop action sends a "Stop"
 * broadcast. An intent with action "Stop" takes the service out of the foreground. The listener
 * passes the first extracted link to VideoFetcher, which fetches the page and queues the download.
 */
package com.example.videodownloader.tik.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.example.videodownloader.tik.activity.HomeActivity;
import com.example.videodownloader.tik.utils.LinkExtractor;
import com.example.videodownloader.tik.utils.VideoFetcher;
import com.mitesh.videodownloaderforlikee.R;

import java.util.ArrayList;

public class Clipboard extends Service {
    private Context context;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept so the inner listener can hand a Context to VideoFetcher.
        context = this;
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboardManager.addPrimaryClipChangedListener(clipListener);
    }

    public ClipboardManager clipboardManager;

    /**
     * Created together with the service instance, so it already exists when onCreate registers it.
     */
    ClipboardManager.OnPrimaryClipChangedListener clipListener = new ClipChangeListener();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (clipListener != null)
            clipboardManager.removePrimaryClipChangedListener(clipListener);
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showForegroundNotification("Likee Downloader - On", "Copy Link to Instant Download");
        // The notification is posted before the action is checked, so a "Stop" intent still calls
        // startForeground first and leaves the foreground right after.
        if (intent != null && "Stop".equals(intent.getAction())) {
            stopForegroundService();
        }
        // START_STICKY asks the system to restart the service after it is killed, possibly with a
        // null intent, which is why the action check above tests for null.
        return START_STICKY;
    }

    private void stopForegroundService() {
        // Stop foreground service and remove the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        } else
            stopSelf();
        Log.d("Clipboard", "stop: ");

    }

    public void showForegroundNotification(String contentTitle, String contentText) {
        // Create intent that will bring our app to the front, as if it was tapped in the app
        // launcher
        Intent showTaskIntent = new Intent(this, HomeActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(
                this,
                0,
                showTaskIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        Intent stopIntent = new Intent(this, Service.class);
        stopIntent.setAction("Stop");
        PendingIntent stopServiceIntent = PendingIntent.getService(
                this,
                0,
                stopIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        PendingIntent pi;
        // From API 26 the Stop broadcast names NotificationReceiver explicitly, since manifest
        // receivers no longer get most implicit broadcasts there; below that it is an implicit
        // broadcast carrying only the "Stop" action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(this, NotificationReceiver.class);
            intent.setAction("Stop");
            pi = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        } else {
            Intent intent = new Intent();
            intent.setAction("Stop");
            pi = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        }

        String channelId = getString(R.string.default_notification_channel_id);
        String channelName = getString(R.string.default_notification_channel_name);

        // startForeground with the same id 11 on every start command updates the one notification
        // in place rather than adding another.
        startForeground(11,
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.notification_tiktok)
                        .setContentTitle(contentTitle)
                        .setContentText(contentText)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setAutoCancel(true)
                        .setContentIntent(contentIntent)
                        .addAction(android.R.drawable.ic_media_pause, "Stop", pi)
                        .build()

        );


    }

    class ClipChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {

        @Override
        public void onPrimaryClipChanged() {
            try {
                ClipData primaryClip = clipboardManager.getPrimaryClip();
                if (primaryClip != null && primaryClip.getItemCount() > 0) {
                    // Only the first clip item is read. A clip with no text makes getText() return
                    // null, and the resulting exception is swallowed below.
                    String text = primaryClip.getItemAt(0).getText().toString();

                    ArrayList<String> links = LinkExtractor.extractLinks(text);
                    // If the text contains links, the first one is checked; otherwise the whole
                    // clipboard text is tested as it is.
                    if (links.size() > 0) {
                        text = links.get(0);
                    }
                    // Only text containing "likee.video/" starts a fetch; anything else copied to
                    // the clipboard is ignored.
                    if (text.contains("likee.video/")) {
                        new VideoFetcher(context).fetch(text);
                    }
                }
            } catch (Exception ignore) {
            }
        }
    }
    }
