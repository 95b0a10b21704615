/*
 * The notices that notices/ answers, each a title and its text.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

/**
 * Unlike the order beans, data here is the list itself, with no inner list field, so one null
 * check on data reaches the notices.
 */
public class NoticeBean {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Title and content are plain Strings with no length limit here; content is kept exactly as
     * set.
     */
    public static class DataBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
