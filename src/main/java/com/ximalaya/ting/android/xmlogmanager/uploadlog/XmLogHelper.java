/*
 * Process-wide holder of the XlogConfig and the application context, both set by init, which also
 * builds an XmLogConfig, hands it to XmLogger and applies the upload environment. Global reads
 * this config, so Global fields derived from it are filled only after init.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.xmlog.XmLogger;
import com.ximalaya.ting.android.xmlog.manager.XmLogConfig;

public class XmLogHelper {

    private Context appContext;

    XlogConfig config;

    /**
     * Created on the first getInstance call; JVM class initialization ensures the instance is
     * created only once.
     */
    private static class InstanceHolder {
        public static XmLogHelper instance = new XmLogHelper();
    }

    public static XmLogHelper getInstance() {
        return XmLogHelper.InstanceHolder.instance;
    }

    public XlogConfig getConfig() {
        return config;
    }

    private XmLogHelper() {

    }

    public void init(@NonNull Context context, @NonNull XlogConfig config) {
        this.config = config;
        if (context instanceof Application) {
            appContext = context;
        } else {
            appContext = context.getApplicationContext();
        }
        XmLogConfig xmLogConfig = new XmLogConfig.Builder()
                .setSyncEnable(config.isFileEnabled())
                .setWritFileEnable(config.isFileEnabled())
                .setEncryptEnable(false) // 不用内部的加密
                .setUploadHandler(new LogUploadHandler(context, new GlobalFactoryAdapter(this)))
                .setAppVersion(config.getPathPrefix())
                .setExpendInquiry(new LogHeadExpendInquiry(this))
                .setNewUser(config.isRealtimeUpload())
                .setLogDebugListener(config.getDebugListener())
                .build();
        XmLogger.init(context, xmLogConfig);
        // The environment value is carried in the config's retry-count field.
        setEnvironment(config.getRetryCount());
    }

    public Context getContext() {
        return appContext;
    }

    public @interface Environment {
        int ENVIRONMENT_ON_LINE = 1; //上线
        int ENVIRONMENT_DEBUG = 100; //测试动态（自己测试环境）
        int ENVIRONMENT_TEST = 4;  // 测试环境
        int ENVIRONMENT_UAT = 6;   // 预上线环境
    }

    /**
     * Writes UploadFailStrategy.environment directly, without that class's debug and override
     * rules, and also stores the value back in the config. A value equal to the current
     * environment changes nothing.
     */
    public static void setEnvironment(int newEnvironment) {
        if (newEnvironment != UploadFailStrategy.environment) {
            if (getInstance().getConfig() != null) {
                getInstance().getConfig().setRetryCount(newEnvironment);
            }
            UploadFailStrategy.environment = newEnvironment;
        }
    }
}
