/*
 * Gson-filled description of one so bundle: version, download URL and expected MD5.
 */
package com.ximalaya.ting.android.reactnative.support;

import com.ximalaya.reactnative.utils.NoProguard;

@NoProguard
public class SoBundle {
    public String version;
    public String url;
    public String md5;
}
