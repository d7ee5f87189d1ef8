/* Stand-in for PRDownloader's listener of the same name. */
package com.downloader;

public interface OnCancelListener {
    default void onCancel() {
    }
}
