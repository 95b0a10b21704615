/*
 * Describes one entry of a BanerBean list: five string fields, each with a getter and setter and
 * no validation.
 */
package com.project.zalvabex.javaBean;

public class Banerlist {

	private String id;
	private String banerurl;
	private String banertime;
	private String courseid;
	/**
	 * Has no counterpart in BanerListBean and comes last in the constructor, so code building
	 * entries from the four-field type has to supply it separately or leave it null.
	 */
	private String linktype;
	
	public Banerlist(){}
	
	public Banerlist(String id,String banerurl,String banertime,String courseid,String linktype){
		this.id=id;
		this.banerurl=banerurl;
		this.banertime=banertime;
		this.courseid=courseid;
		this.linktype=linktype;
	}
	
	public String getLinktype() {
		return linktype;
	}

	public void setLinktype(String linktype) {
		this.linktype = linktype;
	}

	public void setId(String id){
		this.id=id;
	}
	
	public String getId(){
		return id;
	}
	
	public void setBanerurl(String banerurl){
		this.banerurl=banerurl;
	}
	
	public String getBanerurl(){
		return banerurl;
	}

	public void setBanertime(String banertime){
		this.banertime=banertime;
	}
	
	public String getBanertime(){
		return banertime;
	}
	
	public String getCourseid() {
		return courseid;
	}

	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}
	
	
}
