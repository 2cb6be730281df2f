/*
 * String keys for the dynamic module. Extending CircleBundleKeys makes its inherited keys
 * reachable through this class as well. Most keys carry a key_ prefix in their value, and the
 * image-selection extras do not.
 */
package com.ximalaya.ting.android.dynamic.constants;

import com.ximalaya.ting.android.main.common.constants.CircleBundleKeys;

/**
 * @Desc 动态模块常量类
 */
public class DynamicConstants extends CircleBundleKeys{

    //回填电话号码的key
    public static final String KEY_PHONE_NUMBER = "key_phone_num";

    /** 是否在zoom页面点击完成时直接关闭页面 */
    public static final String SHOULD_FINISH_IN_ZOOM_FRAGMENT = "should_finish_in_zoom_fragment";

    /**
     * The string value is not always the constant's name in lowercase. For example,
     * EXTRA_CAN_ADD_SIZE is "can_add_size" and EXTRA_IMAGE_SELECT_SHOW_CAMERA is
     * "image_select_show_camera", without the extra_ part. Always look keys up through the
     * constant.
     */
    public static final String EXTRA_CAN_ADD_SIZE = "can_add_size";

    public static final String EXTRA_MAX_SIZE = "max_size";

    public static final String EXTRA_IMAGE_SELECT_SHOW_CAMERA = "image_select_show_camera";

    /**
     * Unlike its neighbours, this value keeps the extra_ prefix from its constant name.
     */
    public static final String EXTRA_IMAGE_TOAST_TEXT = "extra_image_toast_text";

    /** 动态详情页面的内容id */
    public static final String KEY_DYNAMIC_CONTENT_ID = "key_dynamic_content_id";

    /** 动态详情页面要滚动到的评论id */
    public static final String KEY_DYNAMIC_COMMENT_ID = "key_dynamic_comment_id";

    /** 动态详情页面的paper id */
    public static final String KEY_DYNAMIC_PAPER_ID = "key_dynamic_paper_id";

    /** 动态消息通知类型 */
    public static final String KEY_DYNAMIC_MESSAGE_NOTIFICATION_TYPE = "key_dynamic_message_notification_type";

    /** 动态详情是否滚动到评论列表 */
    public static final String KEY_DYNAMIC_SCROLL_COMMENT = "key_dynamic_scroll_comment";
    /** 动态详情页面的一级评论id */
    public static final String KEY_DYNAMIC_ROOT_COMMENT_ID = "key_dynamic_root_comment_id";
    /** 动态 锚点评论id*/
    public static final String KEY_DYNAMIC_ANCHOR_COMMENT_ID = "key_dynamic_anchor_comment_id";
    /** 动态 当前评论的模型对象*/
    public static final String KEY_DYNAMIC_COMMENT_MODEL = "key_dynamic_comment_model";

    /** 内容背景数据 */
    public static final String KEY_CONTENT_BACKGROUND = "key_content_background";
    /** 首页tab的id */
    public static final String KEY_HOME_TAB_ID = "key_home_tab_id";
    /** 首页tab的类型*/
    public static final String KEY_HOME_TAB_TYPE = "key_home_tab_type";
    /** 圈子id*/
    public static final String KEY_CIRCLE_ID = "key_circle_id";
    /** 是否已关注*/
    public static final String KEY_IS_FOLLOWED = "key_is_followed";
    /**确定按钮标签*/
    public static final String CONFIRM_ACTION_LABEL = "confirm_action_label";
    /** 是否需要本地相册名 */
    public static final String NEED_LOCAL_BUCKET_NAME = "need_local_bucket_name";

}
