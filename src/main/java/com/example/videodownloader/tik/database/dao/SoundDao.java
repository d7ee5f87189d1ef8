/*
 * Room DAO for sounds: insert gets the next generated id, so getAll's id order is insertion order.
 * Both are blocking calls that Room refuses on the main thread.
 */
package com.example.videodownloader.tik.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.example.videodownloader.tik.database.entity.SoundItem;

import java.util.List;

@Dao
public interface SoundDao {
    @Insert
    void insert(SoundItem sound);

    @Query("SELECT * FROM SoundItem ORDER BY id")
    List<SoundItem> getAll();
}
