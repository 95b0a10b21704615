/*
 * One live as videos/info answers it: the same row as in a list page (LiveListBean), with the
 * signed-in user's subscription.
 */
package com.project.zalvabex.javaBean;

public class LiveDeatilBean {
    private boolean success;
    private LiveListBean.DataBean.ListBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public LiveListBean.DataBean.ListBean getData() {
        return data;
    }

    public void setData(LiveListBean.DataBean.ListBean data) {
        this.data = data;
    }
}
