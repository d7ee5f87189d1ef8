/*
 * Runs once at process start. attachBaseContext installs MultiDex. onCreate then initializes the
 * Audience Network ads SDK, publishes this object as the static instance, creates the shared
 * PrefHelper and registers the default notification channel. Other classes reach preferences
 * through getInstance().getPrefs(), which works only after onCreate has run, since instance and
 * prefs stay null until then.
 */
package com.example.videodownloader.tik.utils;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.facebook.ads.AudienceNetworkAds;
import com.mitesh.videodownloaderforlikee.R;

public class BaseApp extends Application {
    PrefHelper prefs;

    public static BaseApp getInstance() {
        return instance;
    }

    public PrefHelper getPrefs() {
        return prefs;
    }

    public static BaseApp instance = null;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can load on older
        // devices.
        MultiDex.install(this);
    }

    /**
     * Registers, with high importance, the default channel that the notification builders
     * elsewhere in the app post to. Calling this again with the same id does not add a second
     * channel.
     */
    public void createNotificationChannel() {
        // NotificationChannels are required for Notifications on O (API 26) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel ID
            String channelId = getString(R.string.default_notification_channel_id);

            // Channel name
            String channelName = getString(R.string.default_notification_channel_name);

            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_HIGH));
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(getApplicationContext());
        instance = this;
        prefs = new PrefHelper(this);
        createNotificationChannel();

    }

}
