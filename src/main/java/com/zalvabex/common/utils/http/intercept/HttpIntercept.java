/*
 * Supplies the code check that SimpleIntercept.process relies on: a response counts as an error
 * unless its code is exactly "0".
 */
package com.zalvabex.common.utils.http.intercept;

public class HttpIntercept extends SimpleIntercept {
    private static final String NON_EXISTENT = "404";
    private static final String SERVICE_ERROR = "500";
    private static final String NO_AUTHORITY = "403";// 无权限.

    //系统
    private static final String SUCCESS = "0";
    private static final String FAILURE = "1";
    private static final String PARAMS_NOT_DONE = "1000";// 参数没有准备好
    private static final String HEADERS_NOT_DONE = "1001";// 请求头没有准备好

    //用户
    private static final String USER_OVERDUE = "551";
    private static final String USER_FROZEN = "552";
    private static final String USER_SHOT = "553";
    private static final String USER_LOGOUT = "554";

    @Override
    public boolean processCode(String code, String errMsg) {
        // 除成功码外均视为错误
        boolean bError = !SUCCESS.equals(code);
        return bError;
    }
}
