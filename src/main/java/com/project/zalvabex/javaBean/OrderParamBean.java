/*
 * The body of bookes/submitorder: where to send the books and which books, how many of each.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

/**
 * Nothing here checks any field, so an empty address, a null phone or a null detail list goes into
 * the body as it is.
 */
public class OrderParamBean {
    private String receiveAddress;
    private String receiveName;
    private String receivePhone;
    /**
     * One Detail per line; the list keeps duplicates, so the same bookId set twice makes two
     * entries, not one entry with the counts added.
     */
    private List<Detail> submitOrderDetails;

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public List<Detail> getSubmitOrderDetails() {
        return submitOrderDetails;
    }

    public void setSubmitOrderDetails(List<Detail> submitOrderDetails) {
        this.submitOrderDetails = submitOrderDetails;
    }

    public static class Detail {
        private String bookId;
        /**
         * A String, so a count of three is set as "3"; nothing here checks that it is a positive
         * whole number.
         */
        private String num;

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
