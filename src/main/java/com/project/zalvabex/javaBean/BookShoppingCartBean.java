/*
 * One cart line of the older signed cart list (getshopcartquerydata): row id, book id, name, cover,
 * unit price and count, all as text.
 */
package com.project.zalvabex.javaBean;

/**
 * id and ebookid are separate values: id names this cart line, and ebookid names the book in it.
 */
public class BookShoppingCartBean {
    private String id;
    private String ebookid;
    private String ebookname;
    private String ebookurl;
    /**
     * singleprice and totalcount are text, so a line total needs both parsed first. For example,
     * "12.5" and "3" give 12.5 × 3 = 37.5.
     */
    private String singleprice;
    private String totalcount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEbookid() {
        return ebookid;
    }

    public void setEbookid(String ebookid) {
        this.ebookid = ebookid;
    }

    public String getEbookname() {
        return ebookname;
    }

    public void setEbookname(String ebookname) {
        this.ebookname = ebookname;
    }

    public String getEbookurl() {
        return ebookurl;
    }

    public void setEbookurl(String ebookurl) {
        this.ebookurl = ebookurl;
    }

    public String getSingleprice() {
        return singleprice;
    }

    public void setSingleprice(String singleprice) {
        this.singleprice = singleprice;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }
}
