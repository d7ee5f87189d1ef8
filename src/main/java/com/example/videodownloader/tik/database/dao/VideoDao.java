/*
 * Same shape as the sound DAO, for VideoItem rows: getAll lists them oldest first, as
 * MyCreationActivity and the tests read them.
 */
package com.example.videodownloader.tik.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.example.videodownloader.tik.database.entity.VideoItem;

import java.util.List;

@Dao
public interface VideoDao {
    @Insert
    void insert(VideoItem video);

    @Query("SELECT * FROM VideoItem ORDER BY id")
    List<VideoItem> getAll();
}
