/*
 * A plain holder of six String values for one SpecialList entry, with a getter and setter for each
 * and no checks or logic.
 */
package com.project.zalvabex.javaBean;

public class SpecialList {

    private String id;

    private String specialname;

    private String specialsummary;

    private String imgurl;

    /**
     * courseid is only a String; nothing here links it to a course object or checks that one
     * exists.
     */
    private String courseid;

    /**
     * audiocount is stored as text, so a caller must parse it before any arithmetic and be ready
     * for null.
     */
    private String audiocount;

    public SpecialList() {
    }

    /**
     * Parameters match field order; since all six are String, two swapped arguments compile
     * silently and land in the wrong fields.
     */
    public SpecialList(String id, String specialname, String specialsummary, String imgurl, String courseid, String audiocount) {
        this.id = id;
        this.specialname = specialname;
        this.specialsummary = specialsummary;
        this.imgurl = imgurl;
        this.courseid = courseid;
        this.audiocount = audiocount;
    }

    public String getAudiocount() {
        return audiocount;
    }

    public void setAudiocount(String audiocount) {
        this.audiocount = audiocount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSpecialname() {
        return specialname;
    }

    public void setSpecialname(String specialname) {
        this.specialname = specialname;
    }

    public String getSpecialsummary() {
        return specialsummary;
    }

    public void setSpecialsummary(String specialsummary) {
        this.specialsummary = specialsummary;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }
}
