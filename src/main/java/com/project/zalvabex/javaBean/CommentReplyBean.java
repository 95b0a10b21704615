/*
 * Payload of the signed getdiscussdatainfo/1.0: one page of a track's comments and their total.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

public class CommentReplyBean {
    private String discusstotalcount;
    private List<CommenReplyDiscusslist> discusslist;

    public String getDiscusstotalcount() { return discusstotalcount; }
    public void setDiscusstotalcount(String discusstotalcount) { this.discusstotalcount = discusstotalcount; }
    public List<CommenReplyDiscusslist> getDiscusslist() { return discusslist; }
    public void setDiscusslist(List<CommenReplyDiscusslist> discusslist) { this.discusslist = discusslist; }
}
