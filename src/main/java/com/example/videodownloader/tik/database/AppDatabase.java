/*
 * Holds one lazily built Room database, file downloads.db, with VideoItem and SoundItem tables.
 * Every caller shares it through getInstance and reaches the tables through the two DAOs.
 */
package com.example.videodownloader.tik.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.example.videodownloader.tik.database.dao.SoundDao;
import com.example.videodownloader.tik.database.dao.VideoDao;
import com.example.videodownloader.tik.database.entity.SoundItem;
import com.example.videodownloader.tik.database.entity.VideoItem;

/** The record of downloads: one database for the app. */
@Database(entities = {VideoItem.class, SoundItem.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    // Synchronized so two threads making the first call cannot build two instances.
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to whichever activity
            // asked first.
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "downloads.db")
                    .build();
        }
        return instance;
    }

    public abstract VideoDao videoDao();

    public abstract SoundDao soundDao();
}
