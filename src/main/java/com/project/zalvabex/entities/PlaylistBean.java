/*
 * One row of a plain play list: its number and the book's name.
 */
package com.project.zalvabex.entities;

public class PlaylistBean {
    private String id;
    private String bookname;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getBookname() { return bookname; }
    public void setBookname(String bookname) { this.bookname = bookname; }
}
