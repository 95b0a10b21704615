/*
 * One order of the older signed lists: id, date, total, waybill number and its books, all as text.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

/**
 * Every value is a string, so orderprice must be parsed before any arithmetic. A non-numeric value
 * fails at that parse, not when the answer is read.
 */
public class BookOrderPendingBean {
    private String id;
    /**
     * orderdate is stored exactly as sent, and no date format is enforced here.
     */
    private String orderdate;
    private String orderprice;
    private String logisticsnumber;
    /**
     * This holds the order's books. setEbooklist keeps the given list reference, so it is null
     * until set.
     */
    private List<BookOrderEbookList> ebooklist;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
    }

    public String getOrderprice() {
        return orderprice;
    }

    public void setOrderprice(String orderprice) {
        this.orderprice = orderprice;
    }

    public String getLogisticsnumber() {
        return logisticsnumber;
    }

    public void setLogisticsnumber(String logisticsnumber) {
        this.logisticsnumber = logisticsnumber;
    }

    public List<BookOrderEbookList> getEbooklist() {
        return ebooklist;
    }

    public void setEbooklist(List<BookOrderEbookList> ebooklist) {
        this.ebooklist = ebooklist;
    }
}
