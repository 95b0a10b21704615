/*
 * One course of the signed listen-tab data (tsquerydata): name, author, cover, price and number of audios.
 */
package com.project.zalvabex.javaBean;

/**
 * Plain holder of one course row that keeps every value as text, the id included. Each getter
 * returns its field unchanged and each setter overwrites it, with no checks.
 */
public class Courselist {
    private String id;
    private String coursename;
    private String courseauthor;
    private String imgurl;
    /**
     * The price and audiocount are strings here, so any sum or comparison needs parsing first, and
     * the caller must handle a null or non-numeric value.
     */
    private String courseprice;
    private String audiocount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoursename() {
        return coursename;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public String getCourseauthor() {
        return courseauthor;
    }

    public void setCourseauthor(String courseauthor) {
        this.courseauthor = courseauthor;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getCourseprice() {
        return courseprice;
    }

    public void setCourseprice(String courseprice) {
        this.courseprice = courseprice;
    }

    public String getAudiocount() {
        return audiocount;
    }

    public void setAudiocount(String audiocount) {
        this.audiocount = audiocount;
    }
}
