/*
 * Handles the "Stop" broadcast from the clipboard service's notification. It stores "Auto" as
 * false in preferences and stops the Clipboard service. When AutoDownloadPanel has a handler, it
 * also sends that handler a message with what set to 200. Intents with any other action are
 * ignored.
 */
package com.example.videodownloader.tik.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import app.likee.downloader.core.ui.AutoDownloadPanel;

import com.example.videodownloader.tik.utils.BaseApp;

public class NotificationReceiver extends BroadcastReceiver {
    String stopAction="Stop",autoKey="Auto";
    @Override
    public void onReceive(Context context, Intent intent) {
        {
            if(stopAction.equals(intent.getAction())) {
                BaseApp.getInstance().getPrefs().putBoolean(autoKey,false);
                context.stopService(new Intent(context, Clipboard.class));
                Message msg= null;
                try {
                    // With a null handler no message is sent; any exception while sending is only
                    // printed.
                    if (AutoDownloadPanel.handler!=null) {
                        msg = new Message();
                        msg.what = 200;
                        AutoDownloadPanel.handler.sendMessage(msg);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
    }}
}
