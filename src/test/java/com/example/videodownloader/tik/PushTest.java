/*
 * Feeds data messages straight into MyFirebaseMessagingService.onMessageReceived and checks the
 * notices it posts through Robolectric's notification manager shadow. A URL action must open its
 * link, and other actions must use an immutable PendingIntent. CONFIG, empty and notification-only
 * messages must post nothing. A VersionUpdate must fetch a version file over the network and post
 * only when the reply is newer.
 */
package com.example.videodownloader.tik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.example.videodownloader.tik.fcm.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
    private final ShadowNotificationManager notices = shadowOf((NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Arguments alternate key and value, each stored as a string extra; an odd count throws at the
     * last key.
     */
    private void deliver(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        service.onMessageReceived(new RemoteMessage(bundle));
    }

    @Test
    public void dataMessagePostsNoticeOpeningItsUrl() {
        deliver("title", "Hello", "body", "New videos", "action", "URL", "url", "https://example.com/news");
        Notification notice = notices.getAllNotifications().get(0);
        assertEquals("Hello", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New videos", notice.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opens.getAction());
        assertEquals("https://example.com/news", opens.getDataString());
    }

    @Test
    public void otherActionPostsNoticeWhoseIntentCannotBeFilledIn() {
        deliver("title", "Hello", "body", "News", "action", "OPEN");
        // isImmutable means the PendingIntent was made with FLAG_IMMUTABLE, so whoever sends it
        // cannot fill in its intent.
        assertTrue(notices.getAllNotifications().get(0).contentIntent.isImmutable());
    }

    @Test
    public void configEmptyAndNotificationOnlyMessagesPostNothing() {
        deliver("title", "Hello", "action", "CONFIG");
        deliver();
        // The gcm.n. keys make this a notification message, which the system displays itself, so
        // the service must post nothing more.
        deliver("gcm.n.e", "1", "gcm.n.title", "Shown by the system");
        assertEquals(0, notices.size());
    }

    @Test
    public void versionUpdatePostsNoticeOnlyForNewerVersion() throws Exception {
        server.enqueue(new MockResponse().setBody("1.0"));
        server.enqueue(new MockResponse().setBody("2.1"));
        // Points the update check at the mock server; the two queued replies answer the two
        // deliveries in order.
        System.setProperty("appupdater.url", server.url("/version").toString());

        deliver("title", "Update", "action", "URL", "subaction", "VersionUpdate", "url", "https://example.com");
        // Waits up to 10 s for the first check to reach the server.
        assertNotNull(server.takeRequest(10, TimeUnit.SECONDS));
        // No notice is the expected outcome, so there is nothing to poll for. A short pause lets
        // the background reply be posted before the looper is idled.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notices.size());

        deliver("title", "Update", "action", "URL", "subaction", "VersionUpdate", "url", "https://example.com");
        // Reply 2.1 must count as newer: notice 100 is posted with the version in its text and a
        // store link for the app's package.
        Waiting.until(() -> notices.getNotification(100) != null);
        Notification notice = notices.getNotification(100);
        assertEquals(1, notices.size());
        assertEquals("Update 2.1 is Available.", notice.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals("market://details?id=com.mitesh.videodownloaderforlikee", opens.getDataString());
        assertTrue(notice.contentIntent.isImmutable());
    }
}
