/*
 * A page of courses (data.list) as the course list paths answer it: courses/hot, courses/category, courses/collection, courses/queryPaymentCourses.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

/**
 * Carries a course page as success plus a DataBean whose list holds one ListBean per course. The
 * same row shape serves several list answers and the course hits of HomeSearchBean, so changing a
 * field here changes all of them. Every accessor reads or writes its field directly.
 */
public class HotCourseListBean {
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
         * Null until set, so callers that loop over it need a null check first.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String id;
            private String courseName;
            private String courseAuthor;
            private String courseDesc;
            private String courseImageUrl;
            /**
             * A double, unlike the string prices of Courselist and GuessLikeCourselist, so an
             * unset price and a price of 0 both read 0.0.
             */
            private double coursePrice;
            /**
             * Number of items in the course, which is 0 when the row carries none.
             */
            private int courseItemNum;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public String getCourseAuthor() {
                return courseAuthor;
            }

            public void setCourseAuthor(String courseAuthor) {
                this.courseAuthor = courseAuthor;
            }

            public String getCourseDesc() {
                return courseDesc;
            }

            public void setCourseDesc(String courseDesc) {
                this.courseDesc = courseDesc;
            }

            public String getCourseImageUrl() {
                return courseImageUrl;
            }

            public void setCourseImageUrl(String courseImageUrl) {
                this.courseImageUrl = courseImageUrl;
            }

            public double getCoursePrice() {
                return coursePrice;
            }

            public void setCoursePrice(double coursePrice) {
                this.coursePrice = coursePrice;
            }

            public int getCourseItemNum() {
                return courseItemNum;
            }

            public void setCourseItemNum(int courseItemNum) {
                this.courseItemNum = courseItemNum;
            }
        }
    }
}
