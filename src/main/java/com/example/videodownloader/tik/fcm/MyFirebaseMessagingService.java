/*
 * Turns incoming Firebase Cloud Messaging data messages into system notifications or into an
 * update check. onMessageReceived hands a non-empty data map to showNotification, which reads
 * "action" to choose what a tap does. "URL" builds a view intent for the "url" value, unless the
 * subaction is "VersionUpdate", in which case it runs UpdateChecker instead of notifying. "CONFIG"
 * returns with nothing shown, and any other value gets an empty intent. Each notification goes to
 * the app's default channel under a random id, while notification-only payloads and new
 * registration tokens are only logged.
 */
package com.example.videodownloader.tik.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.example.videodownloader.tik.utils.UpdateChecker;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mitesh.videodownloaderforlikee.R;

import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Example with min 1 and max 9999: the bound passed to nextInt is 9999, so nextInt yields
     * 0..9998, and adding min gives 1..9999.
     */
    public int randomInt(int min, int max) {

        // NOTE: Usually this should be a field rather than a method
        // variable so that it is not re-seeded every call.
        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        return rand.nextInt((max - min) + 1) + min;
    }


    @Override

    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            // A message carrying both a data payload and a notification payload goes through both
            // branches.
            showNotification(remoteMessage.getData());
            logTaskDone();

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            remoteMessage.getNotification().getTitle();
            remoteMessage.getNotification().getBody();
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d("NEW_TOKEN", token);
    }

    private void showNotification(Map<String, String> data) {
        // Any exception while reading the payload, building or posting ends the method silently,
        // with no notification shown.
        try {
            String title = data.get("title");
            String message = data.get("body");
            // Get the action from the data payload.
            String action = data.get("action");
            // A null action becomes "" because a switch on a null String throws
            // NullPointerException; "" then falls to the default case.
            if (action == null) {
                action = "";
            }
            String subaction = data.get("subaction");
            if (subaction == null) {
                subaction = "";
            }

            Intent intent = null;
            switch (action) {
                case "URL":
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.get("url")));
                    // For a version update, the update check replaces the notification entirely,
                    // so the URL intent built just above is discarded.
                    if (subaction.equalsIgnoreCase("VersionUpdate")) {
                        UpdateChecker.checkForUpdates(this.getApplicationContext());
                        return;
                    }
                    break;

                // Config messages produce no notification; the method ends here.
                case "CONFIG":

                    return;
                default:
                    intent = new Intent();
                    break;
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_ONE_SHOT means the pending intent can be sent only once;
            // FLAG_IMMUTABLE keeps whoever sends it from filling in the intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            String channelId = getString(R.string.default_notification_channel_id);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.ic_stat_ic_notification)
                            .setContentTitle(title)
                            .setContentText(message)
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // A random id from 1 to 9999 usually lets successive messages stand side by side; two
            // messages that draw the same id replace each other.
            notificationManager.notify(randomInt(1, 9999) /* ID of notification */, notificationBuilder.build());
        } catch (Exception e) {
        }
    }

    private void logTaskDone() {
        Log.d(TAG, "Short lived task is done.");
    }
}
