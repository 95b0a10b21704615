/*
 * Describes one entry of the teacherlist in Mainquerydata and of the videolist in MainTeacherben.
 * Its fields are named for a video: videoname, videosummary, imgurl, videodatetime, reservecount
 * and personurl, plus id. Every value is a string stored and returned as given.
 */
package com.project.zalvabex.javaBean;

public class MainTeacherList {
    private   String id;
    private   String videoname;

    private   String videosummary;
    private   String imgurl;
    /**
     * Held as raw text with no format enforced here. Any parsing into a date or time is left to
     * whoever reads the value.
     */
    private   String videodatetime;
    /**
     * A count kept as a string, so a null or non-numeric value passes through untouched until a
     * caller parses it.
     */
    private   String reservecount;
    private   String personurl;

    public MainTeacherList() {
    }

    /**
     * Takes seven strings in field order, with personurl last.
     */
    public MainTeacherList(String id, String videoname, String videosummary, String imgurl, String videodatetime, String reservecount, String personurl) {
        this.id = id;
        this.videoname = videoname;
        this.videosummary = videosummary;
        this.imgurl = imgurl;
        this.videodatetime = videodatetime;
        this.reservecount = reservecount;
        this.personurl = personurl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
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

    public String getPersonurl() {
        return personurl;
    }

    public void setPersonurl(String personurl) {
        this.personurl = personurl;
    }
}
