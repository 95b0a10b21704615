/*
 * Holds a manuscript's manutitle, manuurl and manutext together with the course it belongs to,
 * described by courseid, coursename, courseauthor and courseimgurl. All seven values are strings
 * stored as given, so one instance carries both the manuscript fields and the course fields
 * without a second object.
 */
package com.project.zalvabex.javaBean;

public class ManuscriptBean {
    private String manutitle;
    private String manuurl;
    private String manutext;
    /**
     * These course fields repeat those on course entries such as MainCourselist. However, the
     * image there is imgurl while here it is courseimgurl, so copying between the two needs that
     * rename.
     */
    private String courseid;
    private String coursename;
    private String courseauthor;
    private String courseimgurl;

    public ManuscriptBean() {

    }

    /**
     * Manuscript fields come first, then the four course fields, matching the declaration order.
     */
    public ManuscriptBean(String manutitle, String manuurl, String manutext, String courseid, String coursename, String courseauthor, String courseimgurl) {
        this.manutitle = manutitle;
        this.manuurl = manuurl;
        this.manutext = manutext;
        this.courseid = courseid;
        this.coursename = coursename;
        this.courseauthor = courseauthor;
        this.courseimgurl = courseimgurl;
    }

    public String getManutitle() {
        return manutitle;
    }

    public void setManutitle(String manutitle) {
        this.manutitle = manutitle;
    }

    public String getManuurl() {
        return manuurl;
    }

    public void setManuurl(String manuurl) {
        this.manuurl = manuurl;
    }

    public String getManutext() {
        return manutext;
    }

    public void setManutext(String manutext) {
        this.manutext = manutext;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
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

    public String getCourseimgurl() {
        return courseimgurl;
    }

    public void setCourseimgurl(String courseimgurl) {
        this.courseimgurl = courseimgurl;
    }
}
