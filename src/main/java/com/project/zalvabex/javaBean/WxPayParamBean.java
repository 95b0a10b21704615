/*
 * The answer of bookes/wxPay and courses/wxPay: the pay parameters, or the reason for refusing.
 */
package com.project.zalvabex.javaBean;

public class WxPayParamBean {
    private boolean success;
    private String message;
    private Wxpay data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Wxpay getData() {
        return data;
    }

    public void setData(Wxpay data) {
        this.data = data;
    }
}
