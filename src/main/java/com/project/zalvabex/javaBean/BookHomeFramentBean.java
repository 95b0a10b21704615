/*
 * Pairs a resultdata string with a list of MainEbooklist items; the list is stored and returned by
 * reference, so callers share it rather than getting a copy.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

public class BookHomeFramentBean {
	private String resultdata;
	private List<MainEbooklist> ebooklist;
	
	public BookHomeFramentBean(){}
	
	public BookHomeFramentBean(String resultdata,List<MainEbooklist> ebooklist){
		this.resultdata=resultdata;
		this.ebooklist=ebooklist;
	}

	public String getResultdata() {
		return resultdata;
	}

	public void setResultdata(String resultdata) {
		this.resultdata = resultdata;
	}

	public List<MainEbooklist> getEbooklist() {
		return ebooklist;
	}

	public void setEbooklist(List<MainEbooklist> ebooklist) {
		this.ebooklist = ebooklist;
	}
	
}
