/*
 * Mutable holder of five string fields with a getter and setter for each, doing no validation or
 * conversion, so counts and times stay text.
 */
package com.project.zalvabex.entities;

public class PlaylistListenBean {
	private String bookname;
	private String booknumber;
	private String playcount;
	private String playtime;
	private String nianyue;
	/**
	 * Takes booknumber before bookname, the reverse of the field order; both are String, so
	 * swapped arguments compile without error.
	 */
	public PlaylistListenBean(String booknumber,String bookname,String playcount,String playtime,String nianyue){
		this.bookname = bookname;
		this.booknumber = booknumber;
		this.playcount = playcount;
		this.playtime = playtime;
		this.nianyue = nianyue;
	}
	/**
	 * Leaves every field null until its setter is called.
	 */
	public PlaylistListenBean(){}
	public String getBookname() {
		return bookname;
	}
	public void setBookname(String bookname) {
		this.bookname = bookname;
	}
	public String getBooknumber() {
		return booknumber;
	}
	public void setBooknumber(String booknumber) {
		this.booknumber = booknumber;
	}
	public String getPlaycount() {
		return playcount;
	}
	public void setPlaycount(String playcount) {
		this.playcount = playcount;
	}
	public String getPlaytime() {
		return playtime;
	}
	public void setPlaytime(String playtime) {
		this.playtime = playtime;
	}
	public String getNianyue() {
		return nianyue;
	}
	public void setNianyue(String nianyue) {
		this.nianyue = nianyue;
	}
	
}
