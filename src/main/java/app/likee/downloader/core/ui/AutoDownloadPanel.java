/*
 * Ties a Switch to shared app state: the Auto flag in BaseApp's prefs, the Clipboard service, and
 * a static handler that other code can message while a panel is attached. Each attach replaces the
 * handler and each detach clears it.
 */
package app.likee.downloader.core.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Switch;

import com.example.videodownloader.tik.service.Clipboard;
import com.example.videodownloader.tik.utils.BaseApp;

/**
 * The auto-download switch. It shows the stored "Auto" flag; switching it on stores true and starts
 * the clipboard service in the foreground, switching it off stores false and stops the service.
 */
public class AutoDownloadPanel extends Switch {
    private static final String AUTO_KEY = "Auto";

    /** Set while a panel is shown; message 200 (a Stop from the notification) turns it off. */
    public static Handler handler;

    public AutoDownloadPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is shown before the listener is set, so restoring it on first attach does not
        // store it back or start the service.
        setChecked(BaseApp.getInstance().getPrefs().getBoolean(AUTO_KEY));
        setOnCheckedChangeListener((button, isChecked) -> setAutoDownload(isChecked));
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 200) {
                    // setChecked fires the change listener only when the state actually changes,
                    // so this also stores false and stops the service. If the switch is already
                    // off, nothing happens.
                    setChecked(false);
                }
            }
        };
    }

    @Override
    protected void onDetachedFromWindow() {
        handler = null;
        super.onDetachedFromWindow();
    }

    private void setAutoDownload(boolean on) {
        BaseApp.getInstance().getPrefs().putBoolean(AUTO_KEY, on);
        Intent service = new Intent(getContext(), Clipboard.class);
        if (!on) {
            getContext().stopService(service);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getContext().startForegroundService(service);
        } else {
            getContext().startService(service);
        }
    }
}
