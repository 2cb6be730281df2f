/*
 * Int constants for the dynamic module: a request code, an image-count cap and a page size.
 */
package com.ximalaya.ting.android.dynamic.constants;

/**
 * @Desc 动态模块数值常量类
 */
public class DynamicCodes {

    public final static int REQUEST_CODE = 7021;

    public static final int MAX_IMAGE_COUNT = 9;

    public static final int PAGE_SIZE = 20;

}
