package com.example.videodownloader.tik.utils;

import android.content.Context;
import android.widget.Toast;

import app.likee.downloader.core.network.ApiClient;
import app.likee.downloader.core.network.VideoService;

import f.d0;

import i.r;

public class VideoFetcher {
    private Context context = null;
    private boolean videoMode = true;


    public VideoFetcher(Context context) {
        this.context = context;
    }

    public void fetch(String link) {
        // Saved before the request, so the link is stored even if the fetch fails.
        BaseApp.getInstance().getPrefs().setLink(link);
        VideoService service = ApiClient.getClient(context, true).a(VideoService.class);
        service.getPage(link).a(new i.d_2<d0>() {
            @Override
            public void a(i.b_2<d0> call, r<d0> response) {
                try {
                    if (response.c()) {
                        // DataParser.parse returns null when nothing matches. The
                        // NullPointerException that follows is caught and ends in the toast below.
                        VideoInfo videoInfo = DataParser.parse(response.a().q());
                        String videoUrl = videoInfo.getVideoUrl();
                        // Drops everything from the last '?'. Without a '?', lastIndexOf is -1 and
                        // substring throws. replaceAll takes a regex, so '.' matches any
                        // character; "x/v_4.mp4?a=1" becomes "x/v.mp4".
                        videoUrl = videoUrl.substring(0, videoUrl.lastIndexOf('?'));
                        videoUrl = videoUrl.replaceAll("_4.mp4", ".mp4");
                        String imageUrl = videoInfo.getThumbnailUrl();
                        new DownloadTask(context, videoUrl,imageUrl,videoMode).execute();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached for an unsuccessful response or any exception in parsing.
                Toast.makeText(context, "Something went wrong, Try again!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void a(i.b_2<d0> call, Throwable t) {
                Toast.makeText(context, "Something went wrong, Try again!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
