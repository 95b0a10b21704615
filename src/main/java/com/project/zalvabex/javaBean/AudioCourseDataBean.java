/*
 * Wraps a single list of Courselist items, held by reference without copying and null when built
 * with the empty constructor.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

public class AudioCourseDataBean {
	private List<Courselist> courselist;
	public AudioCourseDataBean(){}
	public AudioCourseDataBean(List<Courselist> courselist){
		this.courselist = courselist;
	}
	public List<Courselist> getCourselist() {
		return courselist;
	}
	public void setCourselist(List<Courselist> courselist) {
		this.courselist = courselist;
	}
	
}
