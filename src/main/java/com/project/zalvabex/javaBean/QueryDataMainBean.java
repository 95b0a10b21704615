/*
 * Groups five lists of Banerlist, Announcementlist, Courselist, Ebooklist and Teacherlist entries
 * with a data string. It mirrors the list names of Mainquerydata but uses element types without
 * the Main prefix. Java generics therefore make a list from one class unassignable to the matching
 * field of the other.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

public class QueryDataMainBean {

    private List<Banerlist> banerlist;
    private List<Announcementlist> announcementlist;
    private List<Courselist> courselist;
    private List<Ebooklist> ebooklist;
    private List<Teacherlist> teacherlist;
    /**
     * A plain string stored beside the lists. Nothing here links its content to them.
     */
    private String data;

    public QueryDataMainBean() {
    }

    /**
     * Takes the lists in the same order as the constructor of Mainquerydata, then data last.
     */
    public QueryDataMainBean(List<Banerlist> banerlist, List<Announcementlist> announcementlist, List<Courselist> courselist, List<Ebooklist> ebooklist, List<Teacherlist> teacherlist, String data) {
        this.banerlist = banerlist;
        this.announcementlist = announcementlist;
        this.courselist = courselist;
        this.ebooklist = ebooklist;
        this.teacherlist = teacherlist;
        this.data = data;
    }

    /**
     * Setters here come before their getters and read the field through this. The behaviour is
     * still a plain store and return with no copying or checks.
     */
    public void setBanerlist(List<Banerlist> banerlist) {

        this.banerlist = banerlist;
    }

    public List<Banerlist> getBanerlist() {
        return this.banerlist;
    }

    public void setAnnouncementlist(List<Announcementlist> announcementlist) {

        this.announcementlist = announcementlist;
    }

    public List<Announcementlist> getAnnouncementlist() {
        return this.announcementlist;
    }

    public void setCourselist(List<Courselist> courselist) {

        this.courselist = courselist;
    }

    public List<Courselist> getCourselist() {
        return this.courselist;
    }

    public void setEbooklist(List<Ebooklist> ebooklist) {

        this.ebooklist = ebooklist;
    }

    public List<Ebooklist> getEbooklist() {
        return this.ebooklist;
    }

    public void setTeacherlist(List<Teacherlist> teacherlist) {

        this.teacherlist = teacherlist;
    }

    public List<Teacherlist> getTeacherlist() {
        return this.teacherlist;
    }

    public void setData(String data) {

        this.data = data;
    }

    public String getData() {
        return this.data;
    }

}
