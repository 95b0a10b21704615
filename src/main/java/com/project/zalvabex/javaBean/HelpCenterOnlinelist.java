/*
 * One online question of HelpCenterBean.
 */
package com.project.zalvabex.javaBean;

/**
 * Pairs each question's id with its text, qsnname; the id is kept as a string, and both fields
 * start null.
 */
public class HelpCenterOnlinelist {

    private String id;
    private String qsnname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQsnname() {
        return qsnname;
    }

    public void setQsnname(String qsnname) {
        this.qsnname = qsnname;
    }
}
