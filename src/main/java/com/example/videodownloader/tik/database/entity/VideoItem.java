/*
 * A Room row with a generated id. path and thumbPath hold the saved video and thumbnail file
 * locations, which DownloadTest compares with the files on disk.
 */
package com.example.videodownloader.tik.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A downloaded video and its thumbnail. */
@Entity
public class VideoItem {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String path;
    public String thumbPath;

    public void setPath(String path) {
        this.path = path;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }
}
