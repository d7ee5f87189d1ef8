/* Stand-in for PRDownloader's listener of the same name. */
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
