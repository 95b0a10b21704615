/*
 * One popular course of the signed listen-tab data: its id and name.
 */
package com.project.zalvabex.javaBean;

public class PopularCourseiLst {
    private String id;
    private String coursename;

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
}
