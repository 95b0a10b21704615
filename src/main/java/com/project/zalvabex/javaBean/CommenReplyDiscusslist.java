/*
 * One comment in the signed comment list: writer (personid, personname, imgurl), text, date
 * ("yyyy-MM-dd HH:mm:ss"), like count and whether the asking user liked it ("1") or not ("0").
 */
package com.project.zalvabex.javaBean;

/**
 * Every field, including the count and the like flag, is a string. Numbers have to be parsed, and
 * flags compared as text.
 */
public class CommenReplyDiscusslist {
    private String id;
    private String personid;
    private String personname;
    private String imgurl;
    private String discusstext;
    /**
     * discussdate stays text. Sorting or comparing dates needs it parsed with the same pattern
     * described above.
     */
    private String discussdate;
    /**
     * Bumping the count after a like means parsing and writing back text: "12" becomes 13, stored
     * as "13".
     */
    private String discussdzcount;
    /**
     * Compare this flag with "1".equals(...), not ==, since it is a String. Anything other than
     * "1" or "0" matches neither state.
     */
    private String isdiscussdz;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPersonid() { return personid; }
    public void setPersonid(String personid) { this.personid = personid; }
    public String getPersonname() { return personname; }
    public void setPersonname(String personname) { this.personname = personname; }
    public String getImgurl() { return imgurl; }
    public void setImgurl(String imgurl) { this.imgurl = imgurl; }
    public String getDiscusstext() { return discusstext; }
    public void setDiscusstext(String discusstext) { this.discusstext = discusstext; }
    public String getDiscussdate() { return discussdate; }
    public void setDiscussdate(String discussdate) { this.discussdate = discussdate; }
    public String getDiscussdzcount() { return discussdzcount; }
    public void setDiscussdzcount(String discussdzcount) { this.discussdzcount = discussdzcount; }
    public String getIsdiscussdz() { return isdiscussdz; }
    public void setIsdiscussdz(String isdiscussdz) { this.isdiscussdz = isdiscussdz; }
}
