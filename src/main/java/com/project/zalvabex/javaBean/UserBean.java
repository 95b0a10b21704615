/*
 * The signed-in user as the older signed login answers hold it and SaveInstance keeps it on disk:
 * the screens read only its id (the personid they send).
 */
package com.project.zalvabex.javaBean;

import java.io.Serializable;

public class UserBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
