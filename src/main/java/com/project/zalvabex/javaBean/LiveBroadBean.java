/*
 * A page of lives of the older signed list paths (getvideoreservelist, getmyvideoreservelist).
 */
package com.project.zalvabex.javaBean;

import java.util.List;

public class LiveBroadBean {
    private List<LiveBroadcastNoticeBean> videolist;

    public List<LiveBroadcastNoticeBean> getVideolist() {
        return videolist;
    }

    public void setVideolist(List<LiveBroadcastNoticeBean> videolist) {
        this.videolist = videolist;
    }
}
