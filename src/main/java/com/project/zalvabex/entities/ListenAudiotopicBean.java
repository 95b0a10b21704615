/*
 * Plain mutable record of four strings (id, imgurl, specialname and specialsummary), set all at
 * once through the four-argument constructor or one at a time after the empty constructor; nothing
 * is validated, so any field may be null.
 */
package com.project.zalvabex.entities;

public class ListenAudiotopicBean {
	private String id;
	private String imgurl;
	private String specialname;
	private String specialsummary;
	public ListenAudiotopicBean(){}
	public ListenAudiotopicBean(String id,String imgurl,String specialname,String specialsummary){
		this.id = id;
		this.imgurl = imgurl;
		this.specialname = specialname;
		this.specialsummary = specialsummary;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getSpecialname() {
		return specialname;
	}
	public void setSpecialname(String specialname) {
		this.specialname = specialname;
	}
	public String getSpecialsummary() {
		return specialsummary;
	}
	public void setSpecialsummary(String specialsummary) {
		this.specialsummary = specialsummary;
	}
	
}
