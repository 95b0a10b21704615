/*
 * A page of one category's books as bookes/category answers it; the rows are the same book entries
 * as the recommended list.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

public class BookClassifyListBean {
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
        private List<RecommentBookListBean.DataBean.ListBean> list;

        public List<RecommentBookListBean.DataBean.ListBean> getList() {
            return list;
        }

        public void setList(List<RecommentBookListBean.DataBean.ListBean> list) {
            this.list = list;
        }
    }
}
