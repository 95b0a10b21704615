/*
 * The user's number of orders in each status (bookes/queryOrderCount): 0 to pay, 1 to ship,
 * 2 to receive, 3 done.
 */
package com.project.zalvabex.javaBean;

/**
 * Holds success and data side by side with nothing linking them, so a caller checks data for null
 * before reading counts even when success is true.
 */
public class NewOrderClassifyNumBean {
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

    /**
     * Each counter is an int, so a status the answer leaves out reads 0, the same as a real count
     * of zero; the four counts are independent and nothing here sums them.
     */
    public static class DataBean {
        private int status0;
        private int status1;
        private int status2;
        private int status3;

        public int getStatus0() {
            return status0;
        }

        public void setStatus0(int status0) {
            this.status0 = status0;
        }

        public int getStatus1() {
            return status1;
        }

        public void setStatus1(int status1) {
            this.status1 = status1;
        }

        public int getStatus2() {
            return status2;
        }

        public void setStatus2(int status2) {
            this.status2 = status2;
        }

        public int getStatus3() {
            return status3;
        }

        public void setStatus3(int status3) {
            this.status3 = status3;
        }
    }
}
