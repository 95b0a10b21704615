/*
 * A page of courses of the signed per-person course paths (guess-you-like, popular, bought).
 */
package com.project.zalvabex.javaBean;

import java.util.List;

public class PersonLikeCourseDataBean {
    private List<GuessLikeCourselist> courselist;

    public List<GuessLikeCourselist> getCourselist() {
        return courselist;
    }

    public void setCourselist(List<GuessLikeCourselist> courselist) {
        this.courselist = courselist;
    }
}
