/*
 * Wraps one page of LiveReminisceBean items in videolist, together with resultdata and the same
 * four string paging fields the chat list beans use. Nothing is computed here. Fields are set by
 * the six-argument constructor, or by setters after the empty one, and are read back unchanged.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

public class LiveReminisceBeanOld {
    private String resultdata;
    private String pagesize;
    private String pageindex;
    private String totalcount;
    private String totalpagecount;
    /**
     * Unlike the other paged beans, this list is reached through getVideolist and setVideolist,
     * not a chatlist accessor. It is null until assigned.
     */
    private List<LiveReminisceBean> videolist;

    /**
     * Parameter order mirrors the field order, with the list last.
     */
    public LiveReminisceBeanOld(String resultdata, String pagesize, String pageindex, String totalcount, String totalpagecount, List<LiveReminisceBean> videolist) {
        this.resultdata = resultdata;
        this.pagesize = pagesize;
        this.pageindex = pageindex;
        this.totalcount = totalcount;
        this.totalpagecount = totalpagecount;
        this.videolist = videolist;
    }

    public LiveReminisceBeanOld() {
    }

    public String getResultdata() {
        return resultdata;
    }

    public void setResultdata(String resultdata) {
        this.resultdata = resultdata;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public String getPageindex() {
        return pageindex;
    }

    public void setPageindex(String pageindex) {
        this.pageindex = pageindex;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    public String getTotalpagecount() {
        return totalpagecount;
    }

    public void setTotalpagecount(String totalpagecount) {
        this.totalpagecount = totalpagecount;
    }

    public List<LiveReminisceBean> getVideolist() {
        return videolist;
    }

    public void setVideolist(List<LiveReminisceBean> videolist) {
        this.videolist = videolist;
    }
}
