/*
 * The envelope of a signed-path answer as RIntercept parses it: error_code ("0" is success), msg,
 * and the payload as JSON text in data or result.
 */
package com.zalvabex.common.utils.http;

public class RResult {
    private String error_code;
    private String msg;
    private String data;
    private String result;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
