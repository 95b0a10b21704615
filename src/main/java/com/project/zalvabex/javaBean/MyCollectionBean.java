/*
 * The collected courses of the signed getcoursecollectiondatainfo path.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

public class MyCollectionBean {
    private List<MyCollectionList> courselist;

    public List<MyCollectionList> getCourselist() {
        return courselist;
    }

    public void setCourselist(List<MyCollectionList> courselist) {
        this.courselist = courselist;
    }
}
