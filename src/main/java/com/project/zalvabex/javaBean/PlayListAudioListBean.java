/*
 * Holds one audio item with nine string fields: id, audioname, audiolong, audiourl, imgurl,
 * audionumber, audioplaycount, audiocreatedate and isallowlisten. It is the element type of the
 * audiolist in PlayListBean. Nothing is parsed or validated, and values are returned exactly as
 * stored.
 */
package com.project.zalvabex.javaBean;

public class PlayListAudioListBean {
    private String  id;
    private String  audioname;
    private String  audiolong;
    private String  audiourl;
    private String  imgurl;
    private String  audionumber;
    /**
     * The count and date here are text, so sorting items by them compares characters, not numbers:
     * "10" sorts before "9".
     */
    private String  audioplaycount;
    private String  audiocreatedate;
    /**
     * A flag kept as a string, not a boolean. Callers decide which values mean allowed, and must
     * handle the null left by the empty constructor.
     */
    private String isallowlisten;
    public PlayListAudioListBean() {
    }

    /**
     * Takes nine strings in field order, with isallowlisten last. A shifted argument still
     * compiles because all share one type.
     */
    public PlayListAudioListBean(String id, String audioname, String audiolong, String audiourl, String imgurl, String audionumber, String audioplaycount, String audiocreatedate, String isallowlisten) {
        this.id = id;
        this.audioname = audioname;
        this.audiolong = audiolong;
        this.audiourl = audiourl;
        this.imgurl = imgurl;
        this.audionumber = audionumber;
        this.audioplaycount = audioplaycount;
        this.audiocreatedate = audiocreatedate;
        this.isallowlisten= isallowlisten ;
    }

    public String getIsallowlisten() {
        return isallowlisten;
    }

    public void setIsallowlisten(String isallowlisten) {
        this.isallowlisten = isallowlisten;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAudioname() {
        return audioname;
    }

    public void setAudioname(String audioname) {
        this.audioname = audioname;
    }

    public String getAudiolong() {
        return audiolong;
    }

    public void setAudiolong(String audiolong) {
        this.audiolong = audiolong;
    }

    public String getAudiourl() {
        return audiourl;
    }

    public void setAudiourl(String audiourl) {
        this.audiourl = audiourl;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getAudionumber() {
        return audionumber;
    }

    public void setAudionumber(String audionumber) {
        this.audionumber = audionumber;
    }

    public String getAudioplaycount() {
        return audioplaycount;
    }

    public void setAudioplaycount(String audioplaycount) {
        this.audioplaycount = audioplaycount;
    }

    public String getAudiocreatedate() {
        return audiocreatedate;
    }

    public void setAudiocreatedate(String audiocreatedate) {
        this.audiocreatedate = audiocreatedate;
    }
}
