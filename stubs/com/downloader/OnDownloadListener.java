/* Stand-in for PRDownloader's listener of the same name. */
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
