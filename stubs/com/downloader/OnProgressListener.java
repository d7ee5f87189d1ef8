/* Stand-in for PRDownloader's listener of the same name. */
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
