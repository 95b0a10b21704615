/*
 * The categories of the signed getdatatype path.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

/**
 * Single-field holder whose datatypelist keeps SortingClassBean rows; it is null until set, and
 * the setter stores the given list as is.
 */
public class GetDataTypeBean {
    private List<SortingClassBean> datatypelist;

    public List<SortingClassBean> getDatatypelist() {
        return datatypelist;
    }

    public void setDatatypelist(List<SortingClassBean> datatypelist) {
        this.datatypelist = datatypelist;
    }
}
