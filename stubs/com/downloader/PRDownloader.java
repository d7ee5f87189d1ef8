/*
 * Stand-in for the PRDownloader library, which no registry here serves: only the members this app
 * calls, doing a real HTTP download with OkHttp.
 */
package com.downloader;

import com.downloader.request.DownloadRequestBuilder;

public class PRDownloader {
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
