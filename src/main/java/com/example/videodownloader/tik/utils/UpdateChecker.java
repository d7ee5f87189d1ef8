/*
 * Starts an asynchronous app-update lookup with AppUpdaterUtils. When a newer version is reported,
 * it posts a notification naming that version through UpdateNotifier. Lookup failures are ignored.
 * The Firebase service calls this for "VersionUpdate" messages.
 */
package com.example.videodownloader.tik.utils;

import android.content.Context;

import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;

public class UpdateChecker {
    public static void checkForUpdates(final Context context) {
        AppUpdaterUtils appUpdater = new AppUpdaterUtils(context);
        appUpdater.withListener(new AppUpdaterUtils.UpdateListener() {
            @Override
            public void onSuccess(Update update, Boolean isUpdateAvailable) {
                if (isUpdateAvailable) {
                    new UpdateNotifier(context).showNotification("Update " + update.getLatestVersion() + " is Available.");
                }
            }

            @Override
            public void onFailed(AppUpdaterError error) {
            }
        });
        appUpdater.start();
    }

}
