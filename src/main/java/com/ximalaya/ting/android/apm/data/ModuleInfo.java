package com.ximalaya.ting.android.apm.data;

/**
 * One APM module: its name in the server's config and the class that implements it.
 */
public class ModuleInfo {
    public String mName;
    public String mClazzName;
}
