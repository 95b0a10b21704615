/*
 * One line handed to the checkout (PayEbookShoppingActivity) as a Serializable extra: the book id,
 * cover, title, unit price after discount, count and the cart row it came from ("" for buy now).
 */
package com.project.zalvabex.javaBean;

import java.io.Serializable;

public class PayEbookShoppingBean implements Serializable {
    private String id;
    private String img;
    private String name;
    private String price;
    private String count;
    private String shopiingid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getShopiingid() {
        return shopiingid;
    }

    public void setShopiingid(String shopiingid) {
        this.shopiingid = shopiingid;
    }
}
