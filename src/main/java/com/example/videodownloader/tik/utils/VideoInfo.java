/*
 * Gson model for the window.data JSON: each @SerializedName maps a JSON key onto a field, and only
 * the thumbnail ("image1") and video ("video_url") URLs have getters.
 */
package com.example.videodownloader.tik.utils;

import com.google.gson.annotations.SerializedName;

public class VideoInfo {

    @SerializedName("image1")
    private String thumbnailUrl;

    @SerializedName("video_url")
    private String videoUrl;

    @SerializedName("nick_name")
    private String nickName;

    @SerializedName("uid_avatar")
    private String avatarUrl;

    @SerializedName("msg_text")
    private String msgText;

    @SerializedName("like_id")
    private String likeId;

    @SerializedName("post_id")
    private String postId;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

}
