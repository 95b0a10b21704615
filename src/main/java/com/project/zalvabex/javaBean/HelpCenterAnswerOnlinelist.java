/*
 * One answer of HelpCenterAnswerBean.
 */
package com.project.zalvabex.javaBean;

/**
 * Holds only the answer text, ansname, which is null until set.
 */
public class HelpCenterAnswerOnlinelist {

    private String ansname;

    public String getAnsname() {
        return ansname;
    }

    public void setAnsname(String ansname) {
        this.ansname = ansname;
    }
}
