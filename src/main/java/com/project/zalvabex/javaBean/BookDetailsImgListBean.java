/*
 * One picture of a book in the older image list (getebookimagedata): its address.
 */
package com.project.zalvabex.javaBean;

public class BookDetailsImgListBean {
    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
