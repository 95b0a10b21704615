/*
 * One replay of the older signed path getvideoplaybacklist: a past live with its recording.
 */
package com.project.zalvabex.javaBean;

public class LiveReminisceBean extends LiveBroadcastNoticeBean {
    private String videourl;

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }
}
