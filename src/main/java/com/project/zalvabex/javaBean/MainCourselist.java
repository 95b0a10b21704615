/*
 * Describes one course entry with id, coursename, courseauthor, imgurl, courseprice and
 * audiocount, all kept as strings and returned unchanged. Instances are collected in the
 * courselist of Mainquerydata.
 */
package com.project.zalvabex.javaBean;

public class MainCourselist {
    private   String id;
    private   String coursename;
    private   String courseauthor;
    private   String imgurl;
    /**
     * The price stays as text, so callers doing arithmetic must parse it and handle null or
     * non-numeric values themselves.
     */
    private   String courseprice;
    private   String audiocount;

    public String getAudiocount() {
        return audiocount;
    }

    public void setAudiocount(String audiocount) {
        this.audiocount = audiocount;
    }

    /**
     * Takes arguments in field order, ending with audiocount. The empty constructor below leaves
     * all six fields null.
     */
    public MainCourselist(String id, String coursename, String courseauthor, String imgurl, String courseprice, String audiocount) {
        this.id = id;
        this.coursename = coursename;
        this.courseauthor = courseauthor;
        this.imgurl = imgurl;
        this.courseprice = courseprice;
        this.audiocount = audiocount;
    }
    public MainCourselist() {
    }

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
}
