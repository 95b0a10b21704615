/*
 * Carries one page of a listing: a resultdata string, four paging values held as strings, and a
 * chatlist of LiveInterfaceListBean entries. It only stores and returns these fields, so callers
 * must parse the counts and check resultdata themselves. Its shape matches LiveInterfaceSpakerBean
 * except for the list's element type.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

public class LiveInterfaceBean {
    private String resultdata;
    private String pagesize;
    private String pageindex;
    private String totalcount;
    private String totalpagecount;
    /**
     * The constructor and setter store the list reference itself, not a copy. It stays null when
     * the no-arg constructor is used and nothing sets it.
     */
    private List<LiveInterfaceListBean> chatlist;

    /**
     * Leaves every field null until the setters run.
     */
    public LiveInterfaceBean() {

    }

    public LiveInterfaceBean(String resultdata, String pagesize, String pageindex, String totalcount, String totalpagecount, List<LiveInterfaceListBean> chatlist) {
        this.resultdata = resultdata;
        this.pagesize = pagesize;
        this.pageindex = pageindex;
        this.totalcount = totalcount;
        this.totalpagecount = totalpagecount;
        this.chatlist = chatlist;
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

    public List<LiveInterfaceListBean> getChatlist() {
        return chatlist;
    }

    public void setChatlist(List<LiveInterfaceListBean> chatlist) {
        this.chatlist = chatlist;
    }
}
