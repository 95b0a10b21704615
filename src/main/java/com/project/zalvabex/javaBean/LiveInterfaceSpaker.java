/*
 * One speaker's post of a live, as the older signed path getvideomainchatdata answers it.
 */
package com.project.zalvabex.javaBean;

public class LiveInterfaceSpaker {
    private String chattext;

    public String getChattext() {
        return chattext;
    }

    public void setChattext(String chattext) {
        this.chattext = chattext;
    }
}
