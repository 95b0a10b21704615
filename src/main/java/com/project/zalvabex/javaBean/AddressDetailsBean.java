/*
 * Holds one page of address results: a resultdata string, four paging values and the list of
 * AddressDetailsListBean entries on that page. The paging values are strings, so callers must
 * parse pagesize, pageindex, totalcount and totalpagecount before doing arithmetic and must handle
 * text that is not a number.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

public class AddressDetailsBean {
	private String resultdata;
	private String pagesize;
	private String pageindex;
	private String totalcount;
	private String totalpagecount;
	/**
	 * Stored and returned as the same reference with no copy, so changes made through the getter's
	 * list show up in this bean; it is null after the empty constructor.
	 */
	private List<AddressDetailsListBean> postmangelist;
	public AddressDetailsBean(){}
	public AddressDetailsBean(String resultdata,String pagesize,String pageindex,String totalcount,String totalpagecount,List<AddressDetailsListBean> postmangelist){
		this.resultdata = resultdata;
		this.pagesize = pagesize;
		this.pageindex = pageindex;
		this.totalcount = totalcount;
		this.totalpagecount = totalpagecount;
		this.postmangelist = postmangelist;
	}
	public String getResultdata() {
		return resultdata;
	}
	public void setResultdata(String resultdata) {
		this.resultdata = resultdata;
	}
	public String getPagesize() {
		return pagesize;
	}
	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}
	public String getPageindex() {
		return pageindex;
	}
	public void setPageindex(String pageindex) {
		this.pageindex = pageindex;
	}
	public String getTotalcount() {
		return totalcount;
	}
	public void setTotalcount(String totalcount) {
		this.totalcount = totalcount;
	}
	public String getTotalpagecount() {
		return totalpagecount;
	}
	public void setTotalpagecount(String totalpagecount) {
		this.totalpagecount = totalpagecount;
	}
	public List<AddressDetailsListBean> getPostmangelist() {
		return postmangelist;
	}
	public void setPostmangelist(List<AddressDetailsListBean> postmangelist) {
		this.postmangelist = postmangelist;
	}
	
}
