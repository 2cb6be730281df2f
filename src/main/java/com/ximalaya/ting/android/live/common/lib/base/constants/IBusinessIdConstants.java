/*
 * Groups numeric business app-type ids as compile-time constants; KARAOKETV and ENTERTAINHALL
 * share the value 5, so comparisons cannot tell them apart.
 */
package com.ximalaya.ting.android.live.common.lib.base.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface IBusinessIdConstants {
    int APPID_TYPE_LAMIA = 1;
    int APPID_TYPE_UGC = 100;
    int APPID_TYPE_VIDEO = 10000;
    int APPID_TYPE_LISTEN = 10030;
    int APPID_TYPE_KARAOKETV = 5;
    int APPID_TYPE_ENTERTAINHALL = 5;
}
