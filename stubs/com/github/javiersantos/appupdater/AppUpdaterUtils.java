/*
 * Stand-in for the AppUpdater library and the store page it reads: neither can be had here. It
 * fetches the latest version name as plain text with OkHttp from the address in the system
 * property "appupdater.url", compares it with the installed versionName and answers on the main
 * thread.
 */
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppUpdaterUtils {
    public static final String SOURCE_PROPERTY = "appupdater.url";

    public interface UpdateListener {
        void onSuccess(Update update, Boolean isUpdateAvailable);

        void onFailed(AppUpdaterError error);
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UpdateListener listener;

    public AppUpdaterUtils(Context context) {
        this.context = context;
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        String source = System.getProperty(SOURCE_PROPERTY);
        // Without the property this stub reports NO_SOURCE, whereas AppUpdater itself falls back
        // to checking the Google Play page by default.
        if (source == null) {
            fail(AppUpdaterError.NO_SOURCE);
            return;
        }
        // Unlike AppUpdater, which first checks that a network is available, this stub sends the
        // request at once, so an offline device shows up as CONNECTION_FAILED.
        new OkHttpClient().newCall(new Request.Builder().url(source).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        fail(AppUpdaterError.BAD_RESPONSE);
                        return;
                    }
                    String latest = r.body().string().trim();
                    String installed = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).versionName;
                    boolean newer = compare(latest, installed) > 0;
                    mainHandler.post(() -> listener.onSuccess(new Update(latest), newer));
                } catch (Exception e) {
                    fail(AppUpdaterError.BAD_RESPONSE);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                fail(AppUpdaterError.CONNECTION_FAILED);
            }
        });
    }

    private void fail(AppUpdaterError error) {
        mainHandler.post(() -> listener.onFailed(error));
    }

    /** Compares dotted version names part by part as numbers: "1.10" is newer than "1.9". */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(part(x, i), part(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
