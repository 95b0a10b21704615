/*
 * Pairs a searchid with a searchcontent string, both mutable and unchecked; the two-argument
 * constructor takes them in that order and the empty one leaves both null.
 */
package com.project.zalvabex.entities;

public class SearchLocaltorageBean {
	private String searchid;
	private String searchcontent;
	public SearchLocaltorageBean(String searchid,String searchcontent){
		this.searchid = searchid;
		this.searchcontent = searchcontent;
	}
	public SearchLocaltorageBean(){}
	public String getSearchid() {
		return searchid;
	}
	public void setSearchid(String searchid) {
		this.searchid = searchid;
	}
	public String getSearchcontent() {
		return searchcontent;
	}
	public void setSearchcontent(String searchcontent) {
		this.searchcontent = searchcontent;
	}
	
}
