/*
 * Five public fields with no accessors: an int img and four Strings.
 */
package com.project.zalvabex.model;

public class MainModel {

    public int img;
    public String tv_main_title1;
    public String tv_main_title2;
    public String tv_main_title3;
    public String tv_main_title4;

}
