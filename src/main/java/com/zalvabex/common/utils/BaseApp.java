/*
 * Base Application of the apps on this library: publishes the instance through getInstance(),
 * tracks live activities in AtyContainer, installs CrashHandler (once per process, as its init
 * asks) and sets RHttp's common headers when the app starts (RHeadersUtil.setAPPHeaders).
 */
package com.zalvabex.common.utils;

import android.app.Application;

import com.zalvabex.common.utils.utils.AtyContainer;
import com.zalvabex.common.utils.utils.CrashHandler;
import com.zalvabex.common.utils.utils.RHeadersUtil;

public class BaseApp extends Application {
    private static BaseApp instance;

    /** Null until onCreate has run. */
    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(AtyContainer.getInstance());
        // a second init would make the handler its own fallback (a host may create apps again)
        if (Thread.getDefaultUncaughtExceptionHandler() != CrashHandler.getInstance()) {
            CrashHandler.getInstance().init(this);
        }
        RHeadersUtil.getIntance(this).setAPPHeaders();
    }
}
