/*
 * Holds one e-book entry as five strings (id, ebookname, ebookauthor, imgurl, ebookprice) and is
 * collected in the ebooklist of Mainquerydata. No field is checked or converted. The empty
 * constructor leaves each field null and the setters fill them.
 */
package com.project.zalvabex.javaBean;

public class MainEbooklist {
    private   String id;
    private   String ebookname;
    private   String ebookauthor;
    private   String imgurl;
    private   String ebookprice;
    public MainEbooklist() {
    }

    /**
     * Argument order equals field order. Since all are String, the compiler cannot catch a swapped
     * name and price.
     */
    public MainEbooklist(String id, String ebookname, String ebookauthor, String imgurl, String ebookprice) {
        this.id = id;
        this.ebookname = ebookname;
        this.ebookauthor = ebookauthor;
        this.imgurl = imgurl;
        this.ebookprice = ebookprice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEbookname() {
        return ebookname;
    }

    public void setEbookname(String ebookname) {
        this.ebookname = ebookname;
    }

    public String getEbookauthor() {
        return ebookauthor;
    }

    public void setEbookauthor(String ebookauthor) {
        this.ebookauthor = ebookauthor;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getEbookprice() {
        return ebookprice;
    }

    public void setEbookprice(String ebookprice) {
        this.ebookprice = ebookprice;
    }
}
