/*
 * The older signed order list (getebookorderandordermxdata): one page of orders under "orderist".
 */
package com.project.zalvabex.javaBean;

import java.util.List;

public class BookOrderBean {
    private List<BookOrderPendingBean> orderist;

    public List<BookOrderPendingBean> getOrderist() {
        return orderist;
    }

    public void setOrderist(List<BookOrderPendingBean> orderist) {
        this.orderist = orderist;
    }
}
