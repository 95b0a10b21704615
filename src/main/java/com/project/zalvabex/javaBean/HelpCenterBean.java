/*
 * Payload of the signed getonlinequestiondatalist/1.0: one page of online questions.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

public class HelpCenterBean {

    private List<HelpCenterOnlinelist> onlinelist;

    public List<HelpCenterOnlinelist> getOnlinelist() {
        return onlinelist;
    }

    public void setOnlinelist(List<HelpCenterOnlinelist> onlinelist) {
        this.onlinelist = onlinelist;
    }
}
