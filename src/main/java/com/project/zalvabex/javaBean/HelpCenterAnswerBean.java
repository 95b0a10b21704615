/*
 * Payload of the signed getonlineanswerdatalist/1.0: the answers to one online question.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

public class HelpCenterAnswerBean {

    private List<HelpCenterAnswerOnlinelist> onlinelist;

    public List<HelpCenterAnswerOnlinelist> getOnlinelist() {
        return onlinelist;
    }

    public void setOnlinelist(List<HelpCenterAnswerOnlinelist> onlinelist) {
        this.onlinelist = onlinelist;
    }
}
