/*
 * Pairs a resultdata string with a list of MainTeacherList entries and stores both exactly as
 * passed.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

public class MainTeacherben {
    private String resultdata;
    /**
     * Kept by reference and null until set, so readers should check it before iterating.
     */
    private List<MainTeacherList> videolist;

    public MainTeacherben() {
    }

    public MainTeacherben(String resultdata, List<MainTeacherList> videolist) {
        this.resultdata = resultdata;
        this.videolist = videolist;
    }

    public String getResultdata() {
        return resultdata;
    }

    public void setResultdata(String resultdata) {
        this.resultdata = resultdata;
    }

    public List<MainTeacherList> getVideolist() {
        return videolist;
    }

    public void setVideolist(List<MainTeacherList> videolist) {
        this.videolist = videolist;
    }
}
