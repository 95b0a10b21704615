/*
 * Flat record of fourteen string fields describing one ebook, covering identity and price through
 * to publishing and packaging data. Nothing is parsed or validated: prices, discounts and dates
 * stay text, and any field can be null.
 */
package com.project.zalvabex.javaBean;

public class BookDetaisInformationBean {
	private String ebookid;
	private String ebookname;
	private String ebookauthor;
	/**
	 * ebookprice and ebookdiscount are both strings, so any sum or comparison must parse them
	 * first, and a non-numeric value only fails at that later point.
	 */
	private String ebookprice;
	private String ebookdiscount;
	private String ebookurl;
	private String contenturl;
	private String ebookisbn;
	private String ebookpublishhouse;
	private String ebookpublishdate;
	private String ebookformat;
	/**
	 * Unlike the other fields it has an uppercase P, so its accessors are getEbookPaper and
	 * setEbookPaper.
	 */
	private String ebookPaper;
	private String ebookpack;
	private String issuit;
	
	public BookDetaisInformationBean(){}
	/**
	 * All fourteen parameters are String, so the compiler cannot catch a misplaced argument; the
	 * order is ebookid, ebookname, ebookauthor, ebookprice, ebookdiscount, ebookurl, contenturl,
	 * ebookisbn, ebookpublishhouse, ebookpublishdate, ebookformat, ebookPaper, ebookpack, issuit.
	 * A new field has to be inserted in its proper slot here.
	 */
	public BookDetaisInformationBean(String ebookid,String ebookname,String ebookauthor,String ebookprice,String ebookdiscount,
			String ebookurl,String contenturl,String ebookisbn,String ebookpublishhouse,String ebookpublishdate,
			String ebookformat,String ebookPaper,String ebookpack,String issuit){
		this.ebookid = ebookid;
		this.ebookname = ebookname;
		this.ebookauthor = ebookauthor;
		this.ebookprice = ebookprice;
		this.ebookdiscount = ebookdiscount;
		this.ebookurl = ebookurl;
		this.contenturl = contenturl;
		this.ebookisbn = ebookisbn;
		this.ebookpublishhouse = ebookpublishhouse;
		this.ebookpublishdate = ebookpublishdate;
		this.ebookformat = ebookformat;
		this.ebookPaper = ebookPaper;
		this.ebookpack = ebookpack;
		this.issuit = issuit;
	}
	/**
	 * The getters and setters below are not in field order, so check the constructor list above to
	 * see the full set.
	 */
	public String getEbookid() {
		return ebookid;
	}
	public void setEbookid(String ebookid) {
		this.ebookid = ebookid;
	}
	public String getEbookurl() {
		return ebookurl;
	}
	public void setEbookurl(String ebookurl) {
		this.ebookurl = ebookurl;
	}
	public String getEbookauthor() {
		return ebookauthor;
	}
	public void setEbookauthor(String ebookauthor) {
		this.ebookauthor = ebookauthor;
	}
	public String getEbookname() {
		return ebookname;
	}
	public void setEbookname(String ebookname) {
		this.ebookname = ebookname;
	}
	public String getEbookprice() {
		return ebookprice;
	}
	public void setEbookprice(String ebookprice) {
		this.ebookprice = ebookprice;
	}
	public String getEbookdiscount() {
		return ebookdiscount;
	}
	public void setEbookdiscount(String ebookdiscount) {
		this.ebookdiscount = ebookdiscount;
	}
	public String getContenturl() {
		return contenturl;
	}
	public void setContenturl(String contenturl) {
		this.contenturl = contenturl;
	}
	public String getEbookisbn() {
		return ebookisbn;
	}
	public void setEbookisbn(String ebookisbn) {
		this.ebookisbn = ebookisbn;
	}
	public String getEbookpublishhouse() {
		return ebookpublishhouse;
	}
	public void setEbookpublishhouse(String ebookpublishhouse) {
		this.ebookpublishhouse = ebookpublishhouse;
	}
	public String getEbookpublishdate() {
		return ebookpublishdate;
	}
	public void setEbookpublishdate(String ebookpublishdate) {
		this.ebookpublishdate = ebookpublishdate;
	}
	public String getEbookformat() {
		return ebookformat;
	}
	public void setEbookformat(String ebookformat) {
		this.ebookformat = ebookformat;
	}
	public String getEbookPaper() {
		return ebookPaper;
	}
	public void setEbookPaper(String ebookPaper) {
		this.ebookPaper = ebookPaper;
	}
	public String getEbookpack() {
		return ebookpack;
	}
	public void setEbookpack(String ebookpack) {
		this.ebookpack = ebookpack;
	}
	public String getIssuit() {
		return issuit;
	}
	public void setIssuit(String issuit) {
		this.issuit = issuit;
	}
	
}
