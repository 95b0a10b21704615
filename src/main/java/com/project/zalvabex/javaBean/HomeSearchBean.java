/*
 * Answer of index/search: the courses, videos and books that match one key, in the item shapes
 * of the hot-course, live and recommended-book lists.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

/**
 * Groups the search hits in one DataBean under success, with one list per kind. Each list reuses a
 * nested row type of another bean instead of declaring its own.
 */
public class HomeSearchBean {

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
        /**
         * Because course, video and book borrow the row classes of HotCourseListBean, LiveListBean
         * and RecommentBookListBean, a field added to or removed from one of those rows also
         * changes what a search hit holds. Any of the three lists may be null when unset.
         */
        private List<HotCourseListBean.DataBean.ListBean> course;
        private List<LiveListBean.DataBean.ListBean> video;
        private List<RecommentBookListBean.DataBean.ListBean> book;

        public List<HotCourseListBean.DataBean.ListBean> getCourse() {
            return course;
        }

        public void setCourse(List<HotCourseListBean.DataBean.ListBean> course) {
            this.course = course;
        }

        public List<LiveListBean.DataBean.ListBean> getVideo() {
            return video;
        }

        public void setVideo(List<LiveListBean.DataBean.ListBean> video) {
            this.video = video;
        }

        public List<RecommentBookListBean.DataBean.ListBean> getBook() {
            return book;
        }

        public void setBook(List<RecommentBookListBean.DataBean.ListBean> book) {
            this.book = book;
        }
    }
}
