/*
 * What a person bought, as the signed getpersonbuyrecord path answers: courses and e-book orders.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

public class BoughtAllBean {
    private List<GuessLikeCourselist> courselist;
    private List<BookOrderPendingBean> ebooklist;

    public List<GuessLikeCourselist> getCourselist() {
        return courselist;
    }

    public void setCourselist(List<GuessLikeCourselist> courselist) {
        this.courselist = courselist;
    }

    public List<BookOrderPendingBean> getEbooklist() {
        return ebooklist;
    }

    public void setEbooklist(List<BookOrderPendingBean> ebooklist) {
        this.ebooklist = ebooklist;
    }
}
