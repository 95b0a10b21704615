/*
 * Carries one audio item's six string fields, filled through the six-argument constructor in
 * declaration order or through setters after the empty constructor.
 */
package com.project.zalvabex.javaBean;

public class AudioList {

	private String id;
	private String audioname;
	private String audiosummary;
	/**
	 * Held as text, so any length or duration arithmetic needs parsing first; nothing here checks
	 * the format.
	 */
	private String audiolong;
	/**
	 * audiourl and imgurl are adjacent String constructor arguments, so swapping them compiles but
	 * mixes the two values up.
	 */
	private String audiourl;
	private String imgurl;
	
	public AudioList(){}
	
	public AudioList(String id,String audioname,String audiosummary,String audiolong,String audiourl,String imgurl){
		this.id=id;
		this.audioname=audioname;
		this.audiosummary=audiosummary;
		this.audiolong=audiolong;
		this.audiourl=audiourl;
		this.imgurl=imgurl;
	}
	
	public void setId(String id){
		this.id=id;
	}
	
	public String getId(){
		return id;
	}
	
	public void setAudioname(String audioname){
		this.audioname=audioname;
	}
	
	public String getAudioname(){
		return audioname;
	}
	
	public void setAudiosummary(String audiosummary){
		this.audiosummary=audiosummary;
	}
	
	public String getAudiosummary(){
		return audiosummary;
	}
	
	public void setAudiolong(String audiolong){
		this.audiolong=audiolong;
	}
	
	public String getAudiolong(){
		return audiolong;
	}
	
	public void setAudiourl(String audiourl){
		this.audiourl=audiourl;
	}
	
	public String getAudiourl(){
		return audiourl;
	}
	
	public void setImgurl(String imgurl){
		this.imgurl=imgurl;
	}
	
	public String getImgurl(){
		return imgurl;
	}
}
