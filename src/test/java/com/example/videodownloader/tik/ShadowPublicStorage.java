/*
 * Robolectric shadow, installed by DownloadTest's @Config; it replaces only
 * getExternalStoragePublicDirectory and keeps the rest of ShadowEnvironment.
 */
package com.example.videodownloader.tik;

import android.os.Environment;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Joins a public folder onto the test's storage folder as Android does. Robolectric's own shadow
 * resolves a folder that starts with "/", as the app's do, to the machine's root.
 */
@Implements(Environment.class)
public class ShadowPublicStorage extends ShadowEnvironment {
    @Implementation
    protected static File getExternalStoragePublicDirectory(String type) {
        // File(parent, child) appends even a child starting with "/": "/App/" under /tmp/ext gives
        // /tmp/ext/App.
        return new File(Environment.getExternalStorageDirectory(), type);
    }
}
