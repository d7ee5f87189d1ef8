package com.example.videodownloader.tik.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.mitesh.videodownloaderforlikee.R;

public class UpdateNotifier {
    private Context context;

    public UpdateNotifier(Context context) {
        this.context = context;
    }

    public void showNotification(String message) {
        String channelId = context.getString(R.string.default_notification_channel_id);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,channelId);
        mBuilder.setSmallIcon(R.drawable.ic_stat_ic_notification);
        // Built from getPackageName, so the link always points at the package this code runs in.
        Uri marketUri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        // Request code 0 reuses any matching pending intent; FLAG_IMMUTABLE keeps it from being filled in.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, marketIntent, PendingIntent.FLAG_IMMUTABLE);
        mBuilder.setContentIntent(resultPendingIntent);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        mBuilder.setContentTitle(context.getString(R.string.app_name));
        mBuilder.setContentText(message);
        mBuilder.setAutoCancel(true);
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // DownloadTask also uses id 100 for its progress notification, so posting one replaces the
        // other if both are showing.
        mNotificationManager.notify(100, mBuilder.build());
    }
}
