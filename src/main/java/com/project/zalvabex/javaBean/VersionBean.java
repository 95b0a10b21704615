/*
 * Answer of the appversions/ list: the published versions, newest first. Each entry holds the
 * version name, the package's url, its description and whether updating is offered (1) or forced (2).
 */
package com.project.zalvabex.javaBean;

import java.util.List;

public class VersionBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String appVersion;
        private String appUrl;
        private String appUpdateDesc;
        private int needUpdate;

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }

        public String getAppUpdateDesc() {
            return appUpdateDesc;
        }

        public void setAppUpdateDesc(String appUpdateDesc) {
            this.appUpdateDesc = appUpdateDesc;
        }

        public int getNeedUpdate() {
            return needUpdate;
        }

        public void setNeedUpdate(int needUpdate) {
            this.needUpdate = needUpdate;
        }
    }
}
