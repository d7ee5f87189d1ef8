package com.example.videodownloader.tik.utils;

/**
 * Only thumbnailUrl and videoUrl have getters; the other fields are never read in this class.
 */
public class VideoInfo {

    @b.e.b.v.c_2("image1")
    private String thumbnailUrl;

    @b.e.b.v.c_2("video_url")
    private String videoUrl;

    @b.e.b.v.c_2("nick_name")
    private String nickName;

    @b.e.b.v.c_2("uid_avatar")
    private String avatarUrl;

    @b.e.b.v.c_2("msg_text")
    private String msgText;

    @b.e.b.v.c_2("like_id")
    private String likeId;

    @b.e.b.v.c_2("post_id")
    private String postId;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

}
