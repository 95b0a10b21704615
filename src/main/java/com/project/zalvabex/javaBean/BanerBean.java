/*
 * Pairs a resultdata string with a list of Banerlist entries, not BanerListBean; the list is kept
 * by reference, so edits through getBanerlist change this bean.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

public class BanerBean {
	private String resultdata;
	private List<Banerlist> banerlist;
	
	public BanerBean(){}
	
	public BanerBean(String resultdata,List<Banerlist> banerlist){
		this.resultdata=resultdata;
		this.banerlist=banerlist;
	}

	public String getResultdata() {
		return resultdata;
	}

	public void setResultdata(String resultdata) {
		this.resultdata = resultdata;
	}

	public List<Banerlist> getBanerlist() {
		return banerlist;
	}

	public void setBanerlist(List<Banerlist> banerlist) {
		this.banerlist = banerlist;
	}
	
	
}
