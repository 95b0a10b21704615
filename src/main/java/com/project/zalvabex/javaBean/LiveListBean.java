/*
 * A page of lives as the videos/... list paths answer it (today, advances, back, my, subscribes,
 * search): each row is one live or replay, its start time in epoch ms as text, the reservation
 * count, whether the signed-in user has subscribed, and the stream (pull/push) or replay address.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

/**
 * Wraps a live page as success plus a DataBean whose list holds one ListBean per live. The same
 * ListBean is also the single data object of LiveDeatilBean and the video hits of HomeSearchBean,
 * so a field changed here changes all three answers. Accessors only read or write their fields.
 */
public class LiveListBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String id;
            private String videoName;
            private String videoDesc;
            /**
             * For example, "1700000000000" must go through Long.parseLong before it can be
             * compared with System.currentTimeMillis(), and a null or empty value would throw
             * there.
             */
            private String videoDateTime;
            private String imageUrl;
            /**
             * videoUrl, pullUrl and pushUrl are separate fields, so a row can carry any of them,
             * and each may be null.
             */
            private String videoUrl;
            private String pullUrl;
            private String pushUrl;
            private String channelId;
            /**
             * An int, so it reads 0 when the answer omits it.
             */
            private int reserveCount;
            /**
             * False by default, so a row from an answer without this key reads as not subscribed.
             */
            private boolean isSubscribe;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getVideoName() {
                return videoName;
            }

            public void setVideoName(String videoName) {
                this.videoName = videoName;
            }

            public String getVideoDesc() {
                return videoDesc;
            }

            public void setVideoDesc(String videoDesc) {
                this.videoDesc = videoDesc;
            }

            public String getVideoDateTime() {
                return videoDateTime;
            }

            public void setVideoDateTime(String videoDateTime) {
                this.videoDateTime = videoDateTime;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public String getPullUrl() {
                return pullUrl;
            }

            public void setPullUrl(String pullUrl) {
                this.pullUrl = pullUrl;
            }

            public String getPushUrl() {
                return pushUrl;
            }

            public void setPushUrl(String pushUrl) {
                this.pushUrl = pushUrl;
            }

            public String getChannelId() {
                return channelId;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public int getReserveCount() {
                return reserveCount;
            }

            public void setReserveCount(int reserveCount) {
                this.reserveCount = reserveCount;
            }

            public boolean isIsSubscribe() {
                return isSubscribe;
            }

            public void setIsSubscribe(boolean isSubscribe) {
                this.isSubscribe = isSubscribe;
            }
        }
    }
}
