/*
 * Four-string record close to Banerlist, but it has no linktype and its accessors are spelled
 * getBanerTime and setBanerTime, so the two types are not interchangeable.
 */
package com.project.zalvabex.javaBean;

public class BanerListBean {
	private String id;
	private String banerurl;
	private String banerTime;
	private String courseid;
	/**
	 * All four arguments are String, in id, banerurl, banerTime, courseid order, so a swap is not
	 * caught at compile time.
	 */
	public BanerListBean(String id,String banerurl,String banerTime,String courseid){
		this.id = id;
		this.banerurl = banerurl;
		this.banerTime = banerTime;
		this.courseid = courseid;
	}
	public BanerListBean(){}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getBanerurl() {
		return banerurl;
	}
	public void setBanerurl(String banerurl) {
		this.banerurl = banerurl;
	}
	public String getBanerTime() {
		return banerTime;
	}
	public void setBanerTime(String banerTime) {
		this.banerTime = banerTime;
	}
	public String getCourseid() {
		return courseid;
	}
	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}
	
}
