/*
 * Mutable record of an id, an annotittle and an annotext, all strings; the three-argument
 * constructor takes them in that order and the empty one leaves them null.
 */
package com.project.zalvabex.javaBean;

public class Announcementlist {

	private String id;
	private String annotittle;
	private String annotext;
	
	public Announcementlist(){}
	
	public Announcementlist(String id,String annotittle,String annotext){
		this.id=id;
		this.annotittle=annotittle;
		this.annotext=annotext;
	}
	
	public void setId(String id){
		this.id=id;
	}
	
	public String getId(){
		return id;
	}
	
	public void setAnnotittle(String annotittle){
		this.annotittle=annotittle;
	}
	
	public String getAnnotittle(){
		return annotittle;
	}
	
	public void setAnnotext(String annotext){
		this.annotext=annotext;
	}
	
	public String getAnnotext(){
		return annotext;
	}
}
