/*
 * A page of the speakers' posts of a live as videos/maininfo answers it: text, a picture, or both.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

/**
 * Wraps a page of posts as success plus a DataBean whose list holds one ListBean per post, each
 * with only content and imageUrl.
 */
public class MainInfoListBean {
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
            /**
             * Either content or imageUrl may be null, so a reader should check each before showing
             * it.
             */
            private String content;
            private String imageUrl;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }
    }
}
