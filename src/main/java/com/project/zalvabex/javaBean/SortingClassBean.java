/*
 * One category of the signed getdatatype path: its name and how many courses or books it holds.
 */
package com.project.zalvabex.javaBean;

public class SortingClassBean {
    private String id;
    private String datatypename;
    private String coursecount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDatatypename() {
        return datatypename;
    }

    public void setDatatypename(String datatypename) {
        this.datatypename = datatypename;
    }

    public String getCoursecount() {
        return coursecount;
    }

    public void setCoursecount(String coursecount) {
        this.coursecount = coursecount;
    }
}
