/* Stand-in for PRDownloader's listener of the same name. */
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
