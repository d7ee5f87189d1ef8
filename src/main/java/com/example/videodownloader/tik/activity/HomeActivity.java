/*
 * Only inflates activity_home; the tests find the AutoDownloadPanel there by the id auto_download,
 * and the panel does the work.
 */
package com.example.videodownloader.tik.activity;

import android.app.Activity;
import android.os.Bundle;

import com.mitesh.videodownloaderforlikee.R;

/** The launcher screen: the auto-download switch. */
public class HomeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }
}
