/*
 * Downloads one Likee video with its thumbnail, or one sound file, into the app's folder in public
 * external storage and records the result in the app database. The constructor posts a
 * "downloading" notification with id 100. execute runs download on a background thread, and
 * download only builds and starts PRDownloader requests. Their listeners then update that
 * notification with progress. On completion they save a VideoItem or SoundItem, ask the media
 * scanner to index the file, cancel id 100 and post completion notification 101.
 */
package com.example.videodownloader.tik.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;

import com.example.videodownloader.tik.activity.MyCreationActivity;
import com.example.videodownloader.tik.database.AppDatabase;
import com.example.videodownloader.tik.database.entity.SoundItem;
import com.example.videodownloader.tik.database.entity.VideoItem;
import com.mitesh.videodownloaderforlikee.R;

import java.io.File;

public class DownloadTask extends AsyncTask<Void, Integer, Void> {
    Context context;
    private String videoUrl;
    private final String imageUrl;
    private final boolean isVideo;

    /**
     * Set only when the main download completes, and read by the database thread started there.
     */
    String filePath, thumbPath;

    private String fileName;
    String thumbName;
    Notification notification = null;


    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    /**
     * The builder is created once here, and the progress listener later reuses it with id 100, so
     * each update replaces this notification instead of adding new ones.
     */
    public DownloadTask(Context context, String url, String imageUrl, boolean isVideo) {
        this.context = context;
        this.videoUrl = url;
        this.isVideo = isVideo;
        this.imageUrl = imageUrl;


        String channelId = context.getString(R.string.default_notification_channel_id);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.back_tool);
        notificationBuilder = new NotificationCompat.Builder(context,channelId);

        notificationBuilder.setSmallIcon(R.drawable.logo)
                .setLargeIcon(icon)
                .setContentTitle("downloading....")
                .setContentText("")
                .setSound(null)
                .setAutoCancel(true);
        // The accent color is set only above API 21, that is from API 22 up.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
            notificationBuilder.setColor(context.getResources().getColor(R.color.colorPrimaryDark));


        notificationManager.notify(100, notificationBuilder.build());
    }

    @Override
    public Void doInBackground(Void... voids) {
        // download only starts the requests, so this returns long before the files arrive.
        download(context, videoUrl, imageUrl, isVideo);
        return null;
    }

    public void download(Context context, String url, String imageUrl, boolean isVideo) {
        // Example for a video at time 123: fileName becomes "VIDEO_123.mp4" under
        // <app_name>/Videos and thumbName "/IMG_123.jpg" under <app_name>/Videos/.thumb. A sound
        // at the same time becomes "MP3_123.mp3" under <app_name>/Sound.
        fileName = System.currentTimeMillis() + "";
        thumbName = System.currentTimeMillis() + "";
        File rootFile;
        File imageFile = null;
        if (isVideo) {
            // Folders are public external storage paths named after the app_name string resource,
            // so renaming that string changes both where files are written and where completion
            // looks for them.
            rootFile = Environment.getExternalStoragePublicDirectory("/" + context.getResources().getString(R.string.app_name) + "/" + "Videos/");
            if (!rootFile.isDirectory()) {
                rootFile.mkdirs();
            }
            imageFile = Environment.getExternalStoragePublicDirectory("/" + context.getResources().getString(R.string.app_name) + "/" + "Videos/" + ".thumb");
            if (!imageFile.isDirectory()) {
                imageFile.mkdirs();
            }
            // The thumbnail shares the video's timestamp
            thumbName = fileName;
            fileName = "VIDEO_" + fileName + ".mp4";
            thumbName = "/IMG_" + thumbName + ".jpg";
        } else {
            rootFile = Environment.getExternalStoragePublicDirectory("/" + context.getResources().getString(R.string.app_name) + "/" + "Sound/");
            if (!rootFile.isDirectory()) {
                rootFile.mkdirs();
            }
            fileName = "MP3_" + fileName + ".mp3";
        }


        //Image
        if (isVideo) {
            // imageFile is set only in the video branch, so this request is built only for videos.
            // Its listener ignores both outcomes, so the thumbnail path is still recorded even if
            // that download fails.
            DownloadRequest imageRequest = PRDownloader.download(imageUrl, imageFile.getAbsolutePath(), thumbName)
                    .build();
            imageRequest.start(new OnDownloadListener() {
                @Override
                public void onDownloadComplete() {
                }

                @Override
                public void onError(Error error) {
                }
            });

        }


        DownloadRequest downloadRequest = PRDownloader
                .download(url, rootFile.getAbsolutePath(), fileName)

                .build();


        downloadRequest.setOnStartOrResumeListener(new OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {
            }

        });
        downloadRequest.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                // Percent from bytes: 250 of 1000 bytes gives 250*100/1000 = 25. Multiplying by
                // 100L first keeps the math in long, so the fraction is not truncated to 0 before
                // scaling.
                int per = (int) ((progress.currentBytes * 100L) / progress.totalBytes);
                Log.e("per-->>", per + "____");
                notificationBuilder.setProgress(100, per, false);
                notificationBuilder.setContentTitle("Downloading...." + per + " %");
                notification = notificationBuilder.build();
                notificationManager.notify(100, notification);
                Log.e("persantage-->>", progress.currentBytes + "____");
            }
        });

        downloadRequest.setOnPauseListener(new OnPauseListener() {
            @Override
            public void onPause() {
            }


        });


        downloadRequest.setOnCancelListener(new OnCancelListener() {
        });


        downloadRequest.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                // Paths are rebuilt from the same app folder and file names used when the request
                // started, so they must stay in step with the directories chosen above.
                String appFolder = "/" + context.getResources().getString(R.string.app_name) + "/";
                File file;
                if (isVideo) {
                    file = new File(Environment.getExternalStoragePublicDirectory(appFolder) + "/Videos/" + fileName);
                    filePath = file + "";
                    file = new File(Environment.getExternalStoragePublicDirectory(appFolder) + "/Videos/.thumb/" + thumbName);
                    thumbPath = file + "";
                } else {
                    file = new File(Environment.getExternalStoragePublicDirectory(appFolder) + "/Sound/" + fileName);
                    filePath = file + "";
                }
                // The database insert runs on its own thread so the completion callback does not
                // wait on it; filePath and thumbPath are set before the thread starts.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (isVideo) {
                            VideoItem video = new VideoItem();
                            video.setPath(filePath);
                            video.setThumbPath(thumbPath);
                            AppDatabase.getInstance(context).videoDao().insert(video);
                        } else {
                            SoundItem sound = new SoundItem();
                            sound.setPath(filePath);
                            AppDatabase.getInstance(context).soundDao().insert(sound);
                        }
                    }
                }).start();
                file = new File(filePath);
                // The file is both passed to MediaScannerConnection and announced with a scan-file
                // broadcast so media apps can list it; the scan callback does nothing.
                MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });

                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);
                Toast.makeText(context, "Download Completed", Toast.LENGTH_SHORT).show();
                // Cancelling id 100 removes the progress notification; the completion notice uses
                // id 101 instead.
                notificationManager.cancel(100);
                showCompletionNotification("Download Completed", "Click to open");


            }

            @Override
            public void onError(Error error) {
                // On failure only a toast is shown, and the progress notification with id 100
                // stays as it was.
                Toast.makeText(context, error.getServerErrorMessage(), Toast.LENGTH_SHORT).show();

            }
        });


    }

    /**
     * Tapping opens MyCreationActivity. The same pending intent also serves as the full-screen
     * intent, which the system may launch directly rather than only showing the notice.
     */
    public void showCompletionNotification(String contentTitle, String contentText) {

        String channelId = context.getString(R.string.default_notification_channel_id);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId);
        Intent resultIntent = new Intent(context, MyCreationActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);
        mBuilder.setContentIntent(resultPendingIntent);
        mBuilder.setSmallIcon(R.drawable.logo);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        mBuilder.setFullScreenIntent(resultPendingIntent, true);

        mBuilder.setContentTitle(contentTitle);
        mBuilder.setContentText(contentText);
        mBuilder.setAutoCancel(true);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(101 /* ID of notification */, mBuilder.build());
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs on the main thread after doInBackground returns, which happens right after the
        // requests start, not when they finish.
        Toast.makeText(context, "Downloading Start", Toast.LENGTH_SHORT).show();
    }
}
