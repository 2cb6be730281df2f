/*
 * Shared constants for the image picking, preview and capture screens: intent extra keys, request
 * codes and paging or grid sizes. It also holds a broadcast action name and its data key.
 */
package com.ximalaya.ting.android.host.hybrid.utils;

public class HybridConstants {
    /**
     * 模块名称
     */
    public static final String HYBRID_MODULE = "hybrid";
    //选择图片接口相关内容
    public static final String MULTI_SELECT = "mutil_select";
    public static final String MULTI_SELECT_COUNT = "mutil_select_count";
    public static final String SELECTED_ITEMS = "SELECED_ITEMS";
    public static final String RESULT_KEY = "RESULT_KEY";
    public static final String IMAGE_QUALITY_KEY = "IMAGE_QUALITY_KEY";
    public static final String PREVIEW_IMAGE = "PREVIEW_IMAGE";
    public static final String PREVIEW_IMAGE_CAN_SELECTED = "PREVIEW_IMAGE_CAN_SELECTED";
    public static final int REQUEST_CODE_IMAGE = 2457;
    public static final int MAX_IMAGE_COUNT = 8;
    public static final String IS_CAMERA_KEY = "IS_CAMERA";

    public static final int REQUEST_CODE_PREVIEW = 7021;

    /**
     * `ImageCaptureUtil.captureImage` uses this request code when it launches the camera.
     */
    public static final int REQUEST_CODE_CAPTURE = 2;// 拍摄照片

    /**
     * `ImageCaptureUtil.cropImageFromFragment` uses this request code for its crop request.
     */
    public static final int REQUEST_CODE_FRAGMENT_CAPTURE = 3;

    public static final String PREVIEW_IMAGE_POSITION_KEY = "PREVIEW_IMG_POSTION";


    public static final int GRID_COLUMN_COUNT = 9;
    public static final int PAGE_SIZE = 20;


    //hybird广播
    public static final String ACTION_HYBRID_BROADCAST = "ACTION_BROADCAST_HYBRID";
    public static final String DATA_KEY = "data";
}
