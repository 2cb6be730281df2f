/*
 * Error codes for live-room operations, each paired with a user-facing Chinese message under a
 * matching MESSAGE name so the two are used together. Failures of specific operations use
 * 2901–2916 and 2927. The general conditions (internal error, bad parameter, not logged in, live
 * not found) use -1, 3, 50 and 928.
 */
package com.ximalaya.ting.android.live.host.constants;

public class LiveErrorCodes {

    // 解除禁言
    public static final int ERROR_UNMUTE_CODE = 2911;
    public static final String ERROR_UNMUTE_MESSAGE = "解除禁言失败";
    // 切幻灯片
    public static final int ERROR_CUT_SLIDE_CODE = 2912;
    public static final String ERROR_CUT_SLIDE_MESSAGE = "切幻灯片失败";
    // 创建回听任务
    public static final int ERROR_CREATE_RECALL_TASK_CODE = 2913;
    public static final String ERROR_CREATE_RECALL_TASK_MESSAGE = "创建回听任务失败";

    /**
     * Conflicts when starting a live: the same room is already live, another live is in progress,
     * or the user has no room.
     */
    public static final int ERROR_SAME_ROOM_CODE = 2914;
    public static final String ERROR_SAME_ROOM_MESSAGE = "同一直播间不能同时开启多个直播";
    public static final int ERROR_CANNOT_START_CODE = 2915;
    public static final String ERROR_CANNOT_START_MESSAGE = "不能立即直播,当前已存在进行的直播";
    public static final int ERROR_NO_ROOM_CODE = 2916;
    public static final String ERROR_NO_ROOM_MESSAGE = "当前用户不存在直播间";

    /**
     * Raised when the configured number of people exceeds the cap.
     */
    public static final int ERROR_LIMIT_EXCEEDED_CODE = 2927;
    public static final String ERROR_LIMIT_EXCEEDED_MESSAGE = "设置人数超过上限";


    public static final int ERROR_ROOM_NOT_EXIST_CODE = 928;
    public static final String ERROR_ROOM_NOT_EXIST_MESSAGE = "直播不存在";



    // 内部错误
    public static final int ERROR_INTERNAL_CODE = -1;
    // 内部错误信息
    public static final String ERROR_INTERNAL_MESSAGE = "内部错误";

    // 参数错误
    public static final int ERROR_PARAM_CODE = 3;
    // 参数错误信息
    public static final String ERROR_PARAM_MESSAGE = "参数错误";

    // 未登录
    public static final int ERROR_NOT_LOGIN_CODE = 50;
    // 未登录信息
    public static final String ERROR_NOT_LOGIN_MESSAGE = "未登录";






    // 创建直播记录
    public static final int ERROR_CREATE_RECORD_CODE = 2901;
    public static final String ERROR_CREATE_RECORD_MESSAGE = "创建直播记录失败";
    // 编辑直播记录
    public static final int ERROR_EDIT_RECORD_CODE = 2902;
    public static final String ERROR_EDIT_RECORD_MESSAGE = "编辑更新直播记录失败";
    // 删除直播记录
    public static final int ERROR_DELETE_RECORD_CODE = 2903;
    public static final String ERROR_DELETE_RECORD_MESSAGE = "删除直播记录失败";
    // 开启直播
    public static final int ERROR_START_LIVE_CODE = 2904;
    public static final String ERROR_START_LIVE_MESSAGE = "开启直播失败";
    // 关闭直播
    public static final int ERROR_STOP_LIVE_CODE = 2905;
    public static final String ERROR_STOP_LIVE_MESSAGE = "关闭直播失败";
    // 创建直播间
    public static final int ERROR_CREATE_ROOM_CODE = 2906;
    public static final String ERROR_CREATE_ROOM_MESSAGE = "创建直播间失败";
    // 删除直播间
    public static final int ERROR_DELETE_ROOM_CODE = 2907;
    public static final String ERROR_DELETE_ROOM_MESSAGE = "删除直播间失败";
    // 创建直播间管理员
    public static final int ERROR_CREATE_ADMIN_CODE = 2908;
    public static final String ERROR_CREATE_ADMIN_MESSAGE = "创建直播间管理员失败";
    // 删除直播间管理员
    public static final int ERROR_DELETE_ADMIN_CODE = 2909;
    public static final String ERROR_DELETE_ADMIN_MESSAGE = "删除直播间管理员失败";
    // 禁言
    public static final int ERROR_MUTE_CODE = 2910;
    public static final String ERROR_MUTE_MESSAGE = "禁言失败";
}
