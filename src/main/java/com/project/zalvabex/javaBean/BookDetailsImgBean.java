/*
 * Pairs a resultdata string with a list of BookDetailsImgListBean entries; the list is held and
 * returned by the same reference, and both fields stay null after the empty constructor.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

public class BookDetailsImgBean {
	private String resultdata;
	private List<BookDetailsImgListBean> imglist;
	public BookDetailsImgBean(){}
	public BookDetailsImgBean(String resultdata,List<BookDetailsImgListBean> imglist){
		this.resultdata = resultdata;
		this.imglist = imglist;
	}
	public String getResultdata() {
		return resultdata;
	}
	public void setResultdata(String resultdata) {
		this.resultdata = resultdata;
	}
	public List<BookDetailsImgListBean> getImglist() {
		return imglist;
	}
	public void setImglist(List<BookDetailsImgListBean> imglist) {
		this.imglist = imglist;
	}
	
}
