/*
 * Holds five String values for one Teacherlist entry, each exposed through a setter and a getter,
 * with no validation or derived values.
 */
package com.project.zalvabex.javaBean;

public class Teacherlist {

    private String id;

    private String teachername;

    private String teachersummary;

    /**
     * teachercourse is a single String, not a collection of course objects.
     */
    private String teachercourse;

    private String imgurl;

    /**
     * Fields stay null until their setters are called.
     */
    public Teacherlist() {
    }

    /**
     * All five parameters are String in field order, so the compiler cannot catch two swapped
     * arguments.
     */
    public Teacherlist(String id, String teachername, String teachersummary, String teachercourse, String imgurl) {
        this.id = id;
        this.teachername = teachername;
        this.teachersummary = teachersummary;
        this.teachercourse = teachercourse;
        this.imgurl = imgurl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }

    public String getTeachername() {
        return this.teachername;
    }

    public void setTeachersummary(String teachersummary) {
        this.teachersummary = teachersummary;
    }

    public String getTeachersummary() {
        return this.teachersummary;
    }

    public void setTeachercourse(String teachercourse) {
        this.teachercourse = teachercourse;
    }

    public String getTeachercourse() {
        return this.teachercourse;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getImgurl() {
        return this.imgurl;
    }
}
