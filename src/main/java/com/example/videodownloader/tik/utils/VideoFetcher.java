/*
 * Resolves a Likee page link to its media URLs and starts the download. fetch first saves the link
 * in preferences, then requests the page through the Retrofit VideoService. On a successful
 * response, the HTML goes to DataParser, the video URL is cleaned, and a DownloadTask runs with
 * the thumbnail URL. A failed request, an unsuccessful status or any exception during parsing all
 * end in the same "Something went wrong" toast.
 */
package com.example.videodownloader.tik.utils;

import android.content.Context;
import android.widget.Toast;

import app.likee.downloader.core.network.ApiClient;
import app.likee.downloader.core.network.VideoService;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoFetcher {
    private Context context = null;
    /**
     * Never changed here, so every fetch downloads as a video with a thumbnail.
     */
    private boolean videoMode = true;


    public VideoFetcher(Context context) {
        this.context = context;
    }

    public void fetch(String link) {
        BaseApp.getInstance().getPrefs().setLink(link);
        VideoService service = ApiClient.getClient(context, true).create(VideoService.class);
        service.getPage(link).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        // If no window.data object is found, parse returns null and getVideoUrl
                        // throws; the catch then falls through to the toast.
                        VideoInfo videoInfo = DataParser.parse(response.body().string());
                        String videoUrl = videoInfo.getVideoUrl();
                        // Drops everything from the last '?', if there is one. replaceAll takes a
                        // regex, so '.' matches any character; "x/v_4.mp4?a=1" becomes "x/v.mp4".
                        int query = videoUrl.lastIndexOf('?');
                        if (query >= 0) {
                            videoUrl = videoUrl.substring(0, query);
                        }
                        videoUrl = videoUrl.replaceAll("_4.mp4", ".mp4");
                        String imageUrl = videoInfo.getThumbnailUrl();
                        new DownloadTask(context, videoUrl,imageUrl,videoMode).execute();
                        // Returning skips the error toast below, which is reached only after an
                        // unsuccessful response or a caught exception.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(context, "Something went wrong, Try again!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, "Something went wrong, Try again!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
