/*
 * Groups five lists that arrive together: Banerlist, MainAnnouncementlist, MainCourselist,
 * MainEbooklist and MainTeacherList entries. It only stores and returns the list references. Each
 * list can be null or empty on its own, and nothing here ties their sizes together.
 * QueryDataMainBean has the same five list names but different element types, plus a data string.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

public class Mainquerydata {
    /**
     * Banerlist is the only element type here without a Main prefix, and QueryDataMainBean uses
     * the same type.
     */
    private List<Banerlist> banerlist;
    private List<MainAnnouncementlist> announcementlist;
    private List<MainCourselist> courselist;
    private List<MainEbooklist> ebooklist;
    private List<MainTeacherList> teacherlist;

    public Mainquerydata() {
    }

    /**
     * Argument order is banerlist, announcementlist, courselist, ebooklist, teacherlist. Each list
     * is kept, not copied.
     */
    public Mainquerydata(List<Banerlist> banerlist, List<MainAnnouncementlist> announcementlist, List<MainCourselist> courselist, List<MainEbooklist> ebooklist, List<MainTeacherList> teacherlist) {
        this.banerlist = banerlist;
        this.announcementlist = announcementlist;
        this.courselist = courselist;
        this.ebooklist = ebooklist;
        this.teacherlist = teacherlist;
    }

    public  List<Banerlist> getBanerlist() {
        return banerlist;
    }

    public  void setBanerlist(List<Banerlist> banerlist) {
        this.banerlist = banerlist;
    }

    public  List<MainAnnouncementlist> getAnnouncementlist() {
        return announcementlist;
    }

    public  void setAnnouncementlist(List<MainAnnouncementlist> announcementlist) {
        this.announcementlist = announcementlist;
    }

    public  List<MainCourselist> getCourselist() {
        return courselist;
    }

    public  void setCourselist(List<MainCourselist> courselist) {
        this.courselist = courselist;
    }

    public  List<MainEbooklist> getEbooklist() {
        return ebooklist;
    }

    public  void setEbooklist(List<MainEbooklist> ebooklist) {
        this.ebooklist = ebooklist;
    }

    public  List<MainTeacherList> getTeacherlist() {
        return teacherlist;
    }

    public  void setTeacherlist(List<MainTeacherList> teacherlist) {
        this.teacherlist = teacherlist;
    }
}
