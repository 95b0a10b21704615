/*
 * One listening category of the category list: its picture and name.
 */
package com.project.zalvabex.entities;

public class ListenClassification {
    private int imageId;
    private String name;

    public ListenClassification(int imageId, String name) {
        this.imageId = imageId;
        this.name = name;
    }

    public int getImageId() {
        return imageId;
    }

    public String getName() {
        return name;
    }
}
