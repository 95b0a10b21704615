/*
 * Holds one announcement entry as three strings: id, annotitle and annotext.
 */
package com.project.zalvabex.javaBean;

public class MainAnnouncementlist {
    private String id;

    private String annotitle;

    public String getAnnotitle() {
        return annotitle;
    }

    public void setAnnotitle(String annotitle) {
        this.annotitle = annotitle;
    }

    /**
     * Declared after the annotitle accessors, but the three-argument constructor sets it like the
     * others. It is null when the empty constructor is used.
     */
    private  String annotext;


    public MainAnnouncementlist() {
    }

    public MainAnnouncementlist(String id, String annotitle, String annotext) {
        this.id = id;
        this.annotitle= annotitle;
        this.annotext = annotext;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnnotext() {
        return annotext;
    }

    public void setAnnotext(String annotext) {
        this.annotext = annotext;
    }
}
