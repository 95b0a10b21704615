/*
 * One chat message of a live, as the older signed path getvideochatdata answers it: the text and
 * its sender's name and picture.
 */
package com.project.zalvabex.javaBean;

public class LiveInterfaceListBean extends LiveInterfaceSpaker {
    private String personname;
    private String imgurl;

    public String getPersonname() {
        return personname;
    }

    public void setPersonname(String personname) {
        this.personname = personname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
