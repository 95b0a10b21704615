/*
 * Holds one collected course entry as six strings plus a public SlideView reference. The strings
 * come in through the six-argument constructor or the setters and go out through the getters
 * unchanged. The SlideView has no accessor, so any use must go through the field itself.
 */
package com.project.zalvabex.javaBean;

import com.project.zalvabex.view.SlideView;

public class MyCollectionList {

    /**
     * Neither constructor sets this field, so it stays null until assigned from outside. Being
     * public and mutable, it attaches a view object to each entry alongside the data fields.
     */
    public SlideView slideView;
    private   String id;
    private   String coursename;
    private   String courseauthor;
    private   String coursesummary;
    private   String imgurl;
    private   String audiocount;

    public MyCollectionList() {
    }

    /**
     * Fills only the six string fields, in declaration order, and leaves slideView untouched.
     */
    public MyCollectionList(String id, String coursename, String courseauthor, String coursesummary, String imgurl, String audiocount) {
        this. id = id;
        this.coursename = coursename;
        this.courseauthor = courseauthor;
        this.coursesummary = coursesummary;
        this.imgurl = imgurl;
        this.audiocount = audiocount;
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

    public String getCoursesummary() {
        return coursesummary;
    }

    public void setCoursesummary(String coursesummary) {
        this.coursesummary = coursesummary;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getAudiocount() {
        return audiocount;
    }

    public void setAudiocount(String audiocount) {
        this.audiocount = audiocount;
    }
}
