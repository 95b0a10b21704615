/*
 * Describes one course with id, coursename, courseauthor, coursesummary, titleimgurl,
 * backgroundimgurl, courseauthorsummary, courseprice and iscoursepay, all as strings. It is the
 * element type of the courselist in PlayListBean. Beyond storing and returning values it has no
 * logic, and the empty constructor leaves every field null.
 */
package com.project.zalvabex.javaBean;

public class PlayListCourseList {
    private   String id;
    private   String coursename;
    private   String courseauthor;
    private   String coursesummary;
    /**
     * Other course beans such as MainCourselist have a single imgurl, while this one has
     * titleimgurl and backgroundimgurl. Code moving data between them has to choose which one
     * maps.
     */
    private   String titleimgurl;
    private   String backgroundimgurl;
    private   String courseauthorsummary;

    private  String courseprice;
    /**
     * A pay flag kept as a string rather than a boolean. Interpreting it, including the null case,
     * is up to callers.
     */
    private  String iscoursepay;

    public PlayListCourseList() {
    }

    /**
     * Takes nine strings in declaration order, with courseprice and iscoursepay last. Passing them
     * in another order still compiles.
     */
    public PlayListCourseList(String id, String coursename, String courseauthor, String coursesummary, String titleimgurl, String backgroundimgurl, String courseauthorsummary, String courseprice, String iscoursepay) {
        this.id = id;
        this.coursename = coursename;
        this.courseauthor = courseauthor;
        this.coursesummary = coursesummary;
        this.titleimgurl = titleimgurl;
        this.backgroundimgurl = backgroundimgurl;
        this.courseauthorsummary = courseauthorsummary;
        this.courseprice =courseprice ;
        this.iscoursepay = iscoursepay ;
    }

    public String getCourseprice() {
        return courseprice;
    }

    public void setCourseprice(String courseprice) {
        this.courseprice = courseprice;
    }

    public String getIscoursepay() {
        return iscoursepay;
    }

    public void setIscoursepay(String iscoursepay) {
        this.iscoursepay = iscoursepay;
    }

    public String getCourseauthorsummary() {
        return courseauthorsummary;
    }

    public void setCourseauthorsummary(String courseauthorsummary) {
        this.courseauthorsummary = courseauthorsummary;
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

    public String getTitleimgurl() {
        return titleimgurl;
    }

    public void setTitleimgurl(String titleimgurl) {
        this.titleimgurl = titleimgurl;
    }

    public String getBackgroundimgurl() {
        return backgroundimgurl;
    }

    public void setBackgroundimgurl(String backgroundimgurl) {
        this.backgroundimgurl = backgroundimgurl;
    }
}
