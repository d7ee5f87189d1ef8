package com.example.videodownloader.tik.utils;

import android.content.Context;

public class UpdateChecker {
    public static void checkForUpdates(final Context context) {
        b.d.b.a.a_2 appUpdater = new b.d.b.a.a_2(context);
        appUpdater.a(new b.d.b.a.a_2.c_2() {
            @Override
            public void a(b.d.b.a.j.b_2 update, Boolean isUpdateAvailable) {
                // Notifies only when the reported Boolean is true. The error callback below does
                // nothing, so failures stay silent.
                if (isUpdateAvailable) {
                    UpdateNotifier un = new UpdateNotifier(context);
                    un.showNotification("Update " + update.a() + " is Available.");
                }
            }

            @Override
            public void a(b.d.b.a.h.a_2 error) {
            }
        });
        appUpdater.a();
    }

}
