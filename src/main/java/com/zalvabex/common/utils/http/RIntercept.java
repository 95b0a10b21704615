/*
 * Base for interceptors that turn a raw response string into a SimpleIntercept.ProcessModel.
 */
package com.zalvabex.common.utils.http;

import com.alibaba.fastjson.JSON;
import com.zalvabex.common.utils.http.intercept.SimpleIntercept;

public abstract class RIntercept {

    /**
     * 对结果进行拦截处理
     */
    public abstract SimpleIntercept.ProcessModel process(String result);

    /**
     * 将返回数据转换成RResult
     */
    protected RResult getJSONResult(String result) {
        // Any parse exception returns a fallback RResult with error_code "500" and an error
        // message, so callers never get an exception from here.
        RResult base;
        try {
            base = JSON.parseObject(result, RResult.class);
        } catch (Exception e) {
            base = new RResult();
            base.setError_code("500");
            base.setMsg("返回数据格式错误，请稍后重试");
        }
        return base;
    }


}
