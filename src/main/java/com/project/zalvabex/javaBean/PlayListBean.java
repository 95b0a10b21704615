/*
 * Bundles a list of PlayListAudioListBean items, a list of PlayListCourseList entries and an
 * audiototalcount string, and stores each as given.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

public class PlayListBean {
    private List<PlayListAudioListBean> audiolist;
    private List<PlayListCourseList> courselist;
    /**
     * Kept separate from audiolist and never compared to its size here, so the two can disagree.
     */
    private String audiototalcount;
    /**
     * Takes audiototalcount first, unlike the field order, then audiolist and courselist.
     */
    public PlayListBean(String audiototalcount,List<PlayListAudioListBean> audiolist, List<PlayListCourseList> courselist) {
        this.audiototalcount = audiototalcount;
        this.audiolist = audiolist;
        this.courselist = courselist;
    }

    public String getAudiototalcount() {
        return audiototalcount;
    }

    public void setAudiototalcount(String audiototalcount) {
        this.audiototalcount = audiototalcount;
    }

    public PlayListBean() {
    }

    public List<PlayListAudioListBean> getAudiolist() {
        return audiolist;
    }

    public void setAudiolist(List<PlayListAudioListBean> audiolist) {
        this.audiolist = audiolist;
    }

    public List<PlayListCourseList> getCourselist() {
        return courselist;
    }

    public void setCourselist(List<PlayListCourseList> courselist) {
        this.courselist = courselist;
    }

}
