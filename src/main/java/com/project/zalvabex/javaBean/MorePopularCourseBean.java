/*
 * The courses of the signed course-list paths (getpopularcoursedata, getaudiocoursedata).
 */
package com.project.zalvabex.javaBean;

import java.util.List;

public class MorePopularCourseBean {
    private List<MainCourselist> courselist;

    public List<MainCourselist> getCourselist() {
        return courselist;
    }

    public void setCourselist(List<MainCourselist> courselist) {
        this.courselist = courselist;
    }
}
