/*
 * Payload of the signed getdiscussreplydatainfo/1.0: one page of a comment's replies.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

/**
 * The total counts every reply while replylist holds one page, so with pages of 10 and 25 replies
 * the total stays "25" while lists come as 10, 10 and 5.
 */
public class ViewAllResponseBean {
    /**
     * A String, so it needs a parse before comparing with replylist.size().
     */
    private String replytotalcount;
    private List<ViewAllResponseBeanList> replylist;

    public String getReplytotalcount() { return replytotalcount; }
    public void setReplytotalcount(String replytotalcount) { this.replytotalcount = replytotalcount; }
    public List<ViewAllResponseBeanList> getReplylist() { return replylist; }
    public void setReplylist(List<ViewAllResponseBeanList> replylist) { this.replylist = replylist; }
}
