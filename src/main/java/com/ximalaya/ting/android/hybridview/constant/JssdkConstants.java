/*
 * Holds string constants for the JsSdk module: a log tag, the oxm name and prefix, a component
 * file name, an injection URL, and config section and key names.
 */
package com.ximalaya.ting.android.hybridview.constant;

/**
 * Define all constants using in JsSdk module
 */

public class JssdkConstants {
    public static final String JSSDK_TAG = "JSSDK";
    public static final String OXM_PREFIX = "oxm_";
    public static final String OXM_NAME = "oxm";
    public static final String COMPONENT_FILE = "component.xm";
    public static final String INJECT_URL = "iting://inject.component." + OXM_NAME;
    public static final String JSSDK_CONFIG_NAME = "JSSDK_CONFIG";
    public static final String COMMON_SECTION = "common";
    public static final String CONFIG_SECTION = "config";
    public static final String APP_ID_KEY = "appId";
}
