package com.ximalaya.ting.android.main.common.constants;

import com.ximalaya.ting.android.host.util.constant.BundleKeyConstants;

/**
 * 圈子页面传参 bundleKey 统一管理
 */
public class CircleBundleKeys extends BundleKeyConstants {
    /** 来源的圈子 */
    public static final String KEY_FROM_CIRCLE = "key_from_circle";
}
