/*
 * The course categories that categories/course answers: each with its name and number of courses.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

/**
 * Carries the categories as a flat list directly under data, with no page wrapper and no message
 * field. Each DataBean is a plain holder of an id, a name and a count.
 */
public class CourseClassifyBean {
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

    public static class DataBean {
        private String id;
        private String name;
        /**
         * Number of courses in the category, held as an int, so it reads 0 both when absent and
         * when the category is empty.
         */
        private int num;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
