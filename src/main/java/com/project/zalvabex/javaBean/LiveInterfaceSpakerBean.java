/*
 * Holds a paged result whose chatlist carries LiveInterfaceSpaker entries, along with resultdata
 * and the paging values pagesize, pageindex, totalcount and totalpagecount, all as strings. The
 * class only stores and returns what it is given. Using the paging values as numbers needs
 * parsing, and Integer.parseInt throws NumberFormatException on null or non-numeric text.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

public class LiveInterfaceSpakerBean {
    private String resultdata;
    private String pagesize;
    private String pageindex;
    private String totalcount;
    private String totalpagecount;
    /**
     * The constructor and setChatlist keep the caller's list object itself, so adding to it later
     * changes what getChatlist returns.
     */
    private List<LiveInterfaceSpaker> chatlist;

    public LiveInterfaceSpakerBean() {

    }

    /**
     * Arguments follow field order. The five strings share one type, so a swapped pair still
     * compiles.
     */
    public LiveInterfaceSpakerBean(String resultdata, String pagesize, String pageindex, String totalcount, String totalpagecount, List<LiveInterfaceSpaker> chatlist) {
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

    public List<LiveInterfaceSpaker> getChatlist() {
        return chatlist;
    }

    public void setChatlist(List<LiveInterfaceSpaker> chatlist) {
        this.chatlist = chatlist;
    }
}
