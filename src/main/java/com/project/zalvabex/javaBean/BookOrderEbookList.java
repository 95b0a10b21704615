/*
 * Describes one ebook line of an order with eight string fields, set through the constructor or
 * the setters. It has both an id and an ebookid, two separate values that must not be swapped.
 */
package com.project.zalvabex.javaBean;

public class BookOrderEbookList {
	private String id;
	private String ebookid;
	private String ebookname;
	private String ebookauthor;
	private String ebookurl;
	/**
	 * singleprice and totalcount are text, so arithmetic on them needs parsing first, and a
	 * non-numeric value only fails at that point.
	 */
	private String singleprice;
	private String totalcount;
	private String paydate;
	public BookOrderEbookList(){}
	/**
	 * The eight String arguments go in the order id, ebookid, ebookname, ebookauthor, ebookurl,
	 * singleprice, totalcount, paydate; swapping id and ebookid compiles without any warning.
	 */
	public BookOrderEbookList(String id,String ebookid,String ebookname,String ebookauthor,String ebookurl,String singleprice,String totalcount,String paydate){
		this.id = id;
		this.ebookid = ebookid;
		this.ebookname = ebookname;
		this.ebookauthor = ebookauthor;
		this.ebookurl = ebookurl;
		this.singleprice = singleprice;
		this.totalcount = totalcount;
		this.paydate = paydate;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getEbookid() {
		return ebookid;
	}
	public void setEbookid(String ebookid) {
		this.ebookid = ebookid;
	}
	public String getEbookname() {
		return ebookname;
	}
	public void setEbookname(String ebookname) {
		this.ebookname = ebookname;
	}
	public String getEbookauthor() {
		return ebookauthor;
	}
	public void setEbookauthor(String ebookauthor) {
		this.ebookauthor = ebookauthor;
	}
	public String getEbookurl() {
		return ebookurl;
	}
	public void setEbookurl(String ebookurl) {
		this.ebookurl = ebookurl;
	}
	public String getSingleprice() {
		return singleprice;
	}
	public void setSingleprice(String singleprice) {
		this.singleprice = singleprice;
	}
	public String getTotalcount() {
		return totalcount;
	}
	public void setTotalcount(String totalcount) {
		this.totalcount = totalcount;
	}
	public String getPaydate() {
		return paydate;
	}
	public void setPaydate(String paydate) {
		this.paydate = paydate;
	}

	
}
