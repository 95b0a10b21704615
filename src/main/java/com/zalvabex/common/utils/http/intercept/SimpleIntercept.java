/*
 * Turns a raw response body into a ProcessModel. The body goes through getJSONResult, the
 * resulting error code goes to the subclass's processCode, and on success the payload is taken
 * from data, or from result when data is empty.
 */
package com.zalvabex.common.utils.http.intercept;

import android.text.TextUtils;

import com.zalvabex.common.utils.http.RIntercept;
import com.zalvabex.common.utils.http.RResult;

public abstract class SimpleIntercept extends RIntercept {
    public SimpleIntercept() {
    }

    @Override
    public SimpleIntercept.ProcessModel process(String body) {
        SimpleIntercept.ProcessModel pm = new SimpleIntercept.ProcessModel();
        RResult rst = this.getJSONResult(body);
        // A null result or an empty code returns the model untouched: code, errMsg and body null,
        // isSuccess false.
        if (rst == null) {
            return pm;
        } else {
            pm.code = rst.getError_code();
            if (TextUtils.isEmpty(pm.code)) {
                return pm;
            } else {
                pm.errMsg = rst.getMsg();
                if (this.processCode(pm.code, pm.errMsg)) {
                    pm.isSuccess = false;
                    return pm;
                } else {
                    pm.isSuccess = true;
                    // data wins over result; if both are empty the body becomes "" so the success
                    // path never carries a null body.
                    pm.body = TextUtils.isEmpty(rst.getData()) ? rst.getResult() : rst.getData();
                    if (TextUtils.isEmpty(pm.body)) {
                        pm.body = "";
                    }

                    return pm;
                }
            }
        }
    }

    /**
     * Return true when the code means an error.
     */
    public abstract boolean processCode(String code, String errMsg);

    public static class ProcessModel {
        public String code;
        public String errMsg;
        public String body;
        public boolean isSuccess;

        public ProcessModel() {
        }
    }
}
