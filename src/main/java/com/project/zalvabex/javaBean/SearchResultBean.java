/*
 * Carries one page of search results: paging counters plus a typed course list and an untyped
 * ebook list. Every counter is kept as a String, so callers that need arithmetic must parse it and
 * handle null or non-numeric text themselves.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

public class SearchResultBean {

    private String pagesize;

    private String pageindex;

    private String totalcount;

    private String totalpagecount;

    private List<GuessLikeCourselist> courselist;

    /**
     * Raw List, so elements come back as Object and need a cast; the compiler checks nothing about
     * what is stored here.
     */
    private List ebooklist;

    /**
     * Every field starts null with this constructor.
     */
    public SearchResultBean() {
    }

    /**
     * Arguments follow field order; the first four are all String, so swapping pagesize and
     * pageindex, or the two counts, compiles without any error.
     */
    public SearchResultBean(String pagesize, String pageindex, String totalcount, String totalpagecount, List<GuessLikeCourselist> courselist, List ebooklist) {
        this.pagesize = pagesize;
        this.pageindex = pageindex;
        this.totalcount = totalcount;
        this.totalpagecount = totalpagecount;
        this.courselist = courselist;
        this.ebooklist = ebooklist;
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

    public List<GuessLikeCourselist> getCourselist() {
        return courselist;
    }

    public void setCourselist(List<GuessLikeCourselist> courselist) {
        this.courselist = courselist;
    }

    public List getEbooklist() {
        return ebooklist;
    }

    public void setEbooklist(List ebooklist) {
        this.ebooklist = ebooklist;
    }
}
