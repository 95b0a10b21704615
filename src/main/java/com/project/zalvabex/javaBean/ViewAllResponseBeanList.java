/*
 * One reply to a comment: writer (personid, personname, imgurl), text and date
 * ("yyyy-MM-dd HH:mm:ss").
 */
package com.project.zalvabex.javaBean;

/**
 * One reply's writer, text and date, all Strings and all null until set.
 */
public class ViewAllResponseBeanList {
    private String id;
    private String personid;
    private String personname;
    private String imgurl;
    private String replytext;
    /**
     * Because every field of this pattern is zero-padded and the largest unit comes first, two
     * such dates compare in time order as plain text; turning one into a Date needs
     * SimpleDateFormat with the same pattern.
     */
    private String replydate;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPersonid() { return personid; }
    public void setPersonid(String personid) { this.personid = personid; }
    public String getPersonname() { return personname; }
    public void setPersonname(String personname) { this.personname = personname; }
    public String getImgurl() { return imgurl; }
    public void setImgurl(String imgurl) { this.imgurl = imgurl; }
    public String getReplytext() { return replytext; }
    public void setReplytext(String replytext) { this.replytext = replytext; }
    public String getReplydate() { return replydate; }
    public void setReplydate(String replydate) { this.replydate = replydate; }
}
