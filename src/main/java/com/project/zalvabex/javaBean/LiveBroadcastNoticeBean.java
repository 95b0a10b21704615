/*
 * One live of the older signed list paths (videolist rows): id, cover, name, summary, start time
 * as "yyyy-MM-dd HH:mm:ss" and the reservation count.
 */
package com.project.zalvabex.javaBean;

/**
 * Base row for the older live paths. LiveHomepagerFramentBroadcastNtice extends it unchanged and
 * LiveReminisceBean adds a recording address, so the fields here are shared by all three.
 */
public class LiveBroadcastNoticeBean {
    private String id;
    private String imgurl;
    private String videoname;
    private String videosummary;
    /**
     * Kept as text, so it must be parsed before any date comparison.
     */
    private String videodatetime;
    /**
     * A string, unlike the int reserveCount of LiveListBean rows, so counts need parsing before
     * any arithmetic.
     */
    private String reservecount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getVideoname() {
        return videoname;
    }

    public void setVideoname(String videoname) {
        this.videoname = videoname;
    }

    public String getVideosummary() {
        return videosummary;
    }

    public void setVideosummary(String videosummary) {
        this.videosummary = videosummary;
    }

    public String getVideodatetime() {
        return videodatetime;
    }

    public void setVideodatetime(String videodatetime) {
        this.videodatetime = videodatetime;
    }

    public String getReservecount() {
        return reservecount;
    }

    public void setReservecount(String reservecount) {
        this.reservecount = reservecount;
    }
}
