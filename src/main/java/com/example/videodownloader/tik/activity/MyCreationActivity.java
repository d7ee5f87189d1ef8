/*
 * Binds an empty adapter to the list at once, then fills it in one batch after both tables are
 * read, so an empty database leaves an empty list.
 */
package com.example.videodownloader.tik.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.videodownloader.tik.database.AppDatabase;
import com.example.videodownloader.tik.database.entity.SoundItem;
import com.example.videodownloader.tik.database.entity.VideoItem;
import com.mitesh.videodownloaderforlikee.R;

import java.util.ArrayList;
import java.util.List;

/** Lists the recorded downloads, videos then sounds, read off the main thread. */
public class MyCreationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.downloads)).setAdapter(adapter);
        AppDatabase database = AppDatabase.getInstance(this);
        // Room refuses queries on the main thread, so the reads need their own thread.
        new Thread(() -> {
            List<String> paths = new ArrayList<>();
            for (VideoItem video : database.videoDao().getAll()) {
                paths.add(video.path);
            }
            for (SoundItem sound : database.soundDao().getAll()) {
                paths.add(sound.path);
            }
            // Adapter changes notify the ListView, which may only be touched on the UI thread.
            runOnUiThread(() -> adapter.addAll(paths));
        }).start();
    }
}
