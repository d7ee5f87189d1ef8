/*
 * Drives the auto-download switch end to end in Robolectric. A click must store the flag and start
 * Clipboard, whose foreground notice offers Stop. Sending Stop must then clear the flag, stop the
 * service and turn the shown switch off. The second test covers Stop with no panel attached, and
 * the service leaving the foreground on a Stop intent.
 */
package com.example.videodownloader.tik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import app.likee.downloader.core.ui.AutoDownloadPanel;

import com.example.videodownloader.tik.activity.HomeActivity;
import com.example.videodownloader.tik.service.Clipboard;
import com.example.videodownloader.tik.service.NotificationReceiver;
import com.example.videodownloader.tik.utils.PrefHelper;
import com.mitesh.videodownloaderforlikee.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class AutoDownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefHelper prefs = new PrefHelper(app);

    @Test
    public void switchStartsServiceAndNoticeStopTurnsItOff() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        AutoDownloadPanel panel = home.get().findViewById(R.id.auto_download);
        // A fresh application has no stored Auto flag, so the switch starts off.
        assertFalse(panel.isChecked());
        // The "downloads" channel must already exist once the home screen is set up; from Android
        // O every notice needs a channel.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("downloads"));

        panel.performClick();
        assertTrue(prefs.getBoolean("Auto"));
        // Robolectric records startForegroundService calls here as well as startService ones.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(Clipboard.class.getName(), started.getComponent().getClassName());
        // A start request alone does not run the service, so it is built with that intent and
        // given one start command.
        Clipboard service = Robolectric.buildService(Clipboard.class, started).create().startCommand(0, 1).get();
        Notification notice = shadowOf(service).getLastForegroundNotification();
        assertEquals("Likee Downloader - On", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Copy Link to Instant Download", notice.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Stop", notice.actions[0].title);

        // Sending the PendingIntent only queues delivery; idling the main looper runs it and
        // whatever it posts to the main thread.
        notice.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("Auto"));
        assertEquals(Clipboard.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(panel.isChecked());

        // Destroying the activity detaches the panel, which must clear the shared handler.
        home.pause().stop().destroy();
        assertNull(AutoDownloadPanel.handler);
    }

    @Test
    public void stopWithNoPanelShownStillStopsAndServiceStopDropsForeground() {
        // A null handler stands for no panel on screen, whatever an earlier test left there.
        AutoDownloadPanel.handler = null;
        prefs.putBoolean("Auto", true);
        app.sendBroadcast(new Intent(app, NotificationReceiver.class).setAction("Stop"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("Auto"));
        assertEquals(Clipboard.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        ServiceController<Clipboard> service = Robolectric.buildService(Clipboard.class).create().startCommand(0, 1);
        // A second start command whose intent action is "Stop" must take the service out of the
        // foreground.
        service.withIntent(new Intent("Stop")).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }
}
