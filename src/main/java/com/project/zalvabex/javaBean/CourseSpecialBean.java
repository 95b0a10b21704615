/*
 * A page of topic courses (data.list) as courses/special answers it.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

/**
 * Wraps a page of topic courses as success plus a DataBean whose list holds one ListBean per
 * course. The rows carry name, description, cover and item count but no author or price, unlike
 * HotCourseListBean's rows, so the two row shapes are not interchangeable.
 */
public class CourseSpecialBean {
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
         * Null until set, and an empty page differs from an unset list: the first gives size 0,
         * the second gives null.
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
            private String courseDesc;
            private String courseImageUrl;
            /**
             * Number of items in the topic course, held as an int, so it defaults to 0 when unset.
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

            public int getCourseItemNum() {
                return courseItemNum;
            }

            public void setCourseItemNum(int courseItemNum) {
                this.courseItemNum = courseItemNum;
            }
        }
    }
}
