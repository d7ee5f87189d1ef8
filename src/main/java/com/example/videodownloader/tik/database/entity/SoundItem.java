/*
 * A Room row: an id of 0 before insert lets Room assign the next id, and path holds the saved
 * file's location.
 */
package com.example.videodownloader.tik.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A downloaded sound. */
@Entity
public class SoundItem {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String path;

    public void setPath(String path) {
        this.path = path;
    }
}
