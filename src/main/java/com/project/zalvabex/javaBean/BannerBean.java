/*
 * The banners of one place (type) as banneres/ answers them: data holds each picture and where a tap leads (linkType, linkId).
 */
package com.project.zalvabex.javaBean;

import java.util.List;

/**
 * This answer carries only a success flag and the list; it has no message.
 */
public class BannerBean {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * This returns the stored list itself, so a caller that changes it also changes this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String imageUrl;
        /**
         * linkType and linkId are kept as plain text, and this bean checks neither. Code that
         * handles a tap has to cope with values it does not know.
         */
        private String linkType;
        private String linkId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getLinkType() {
            return linkType;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public String getLinkId() {
            return linkId;
        }

        public void setLinkId(String linkId) {
            this.linkId = linkId;
        }
    }
}
