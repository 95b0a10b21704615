/*
 * Answer of questions/servicestaffs: the service staff's phone numbers and hours.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

/**
 * Same shape as QuestionsBean: success plus a list under data, null until set.
 */
public class ServicestaffsBean {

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
     * One entry per number; several entries give several phone numbers, each with its own hours.
     */
    public static class DataBean {
        private String phone;
        /**
         * Begin and end are Strings, not times: compared as text, "9:00" sorts after "18:00"
         * because '9' comes after '1', so parse both before comparing.
         */
        private String beginTime;
        private String endTime;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
