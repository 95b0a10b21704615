/*
 * Holds one page of BookShoppingCartBean items plus a resultdata string and four paging values,
 * all stored as strings. Both constructors only assign fields, and the empty one leaves everything
 * null.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

public class BookShoppingBean {
	private String resultdata;
	/**
	 * pagesize and pageindex arrive as text and need parsing before any paging arithmetic.
	 */
	private String pagesize;
	private String pageindex;
	private String totalcount;
	private String totalpagecount;
	/**
	 * Kept by reference with no copy; after the empty constructor it is null, so check it before
	 * iterating.
	 */
	private List<BookShoppingCartBean> goodslist;
	public BookShoppingBean(String resultdata,String pagesize,String pageindex,String totalcount,String totalpagecount,List<BookShoppingCartBean> goodslist){
		this.resultdata = resultdata;
		this.pagesize = pagesize;
		this.pageindex = pageindex;
		this.totalcount = totalcount;
		this.totalpagecount = totalpagecount;
		this.goodslist = goodslist;
	}
	public BookShoppingBean(){}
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
	public List<BookShoppingCartBean> getGoodslist() {
		return goodslist;
	}
	public void setGoodslist(List<BookShoppingCartBean> goodslist) {
		this.goodslist = goodslist;
	}
	
}
