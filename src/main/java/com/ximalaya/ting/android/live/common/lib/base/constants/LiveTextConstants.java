/*
 * Collects user-facing Chinese strings, tab and rank labels, and map keys for the live module,
 * plus two builders for network-error retry prompts. Both builders fall back to the full-width
 * prompt used by NETWORK_ERROR_RETRY when given null or empty input.
 */
package com.ximalaya.ting.android.live.common.lib.base.constants;

import android.text.TextUtils;

public class LiveTextConstants {
    public static final String NO_MORE_CONTENT = "没有更多内容";
    public static final String RANK_CURRENT_SHOW = "本场榜";
    public static final String RANK_CURRENT_SPONSOR = "本场赞助榜";
    public static final String RANK_WEEK = "周榜";
    public static final String RANK_TOTAL = "总榜";
    public static final String RANK_DAY = "日榜";
    public static final String RANK_MONTH = "月榜";
    public static final String RANK_CURRENT_PERIOD = "本期榜";
    public static final String RANK_FANS = "粉丝榜";
    public static final String TAB_HOT = "热门";
    public static final String TAB_NEWCOMER = "新秀";

    public static final int TAB_TYPE_HOT = 1;
    public static final int TAB_TYPE_NEWCOMER = 2;

    public static final String NO_LIVE_OF_THIS_TYPE = "暂无此类型直播，先听听其他的吧";

    public static final String ZERO = "0";

    public static final String COLON = ":";

    public static final int NUMBER_ZERO = 0;
    public static final int NUMBER_ONE = 1;

    //返回到直播间，直播申请流程保留的数据key
    public static final String KEY_COVER_ID = "coverId";
    public static final String KEY_COVER_PATH = "coverPath";
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_START_AT = "startAt";
    public static final String KEY_END_AT = "endAt";
    public static final String KEY_CATEGORY_ID = "categoryId";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_NOTIFY_FANS = "notifyFans";

    /**
     * KEY_ROOM_ID has the same value as ParamsConstantsInLive.PARAM_ROOM_ID, so either constant
     * reads the same entry.
     */
    public static final String KEY_ROOM_ID = "roomId";
    public static final String KEY_MEDIA_TYPE = "mediaType";

    //创建直播对话框
    public static final String UPLOADING_SLIDES = "上传幻灯片中...";
    public static final String DELETING_LIVE = "删除直播中...";
    public static final String OTHER_LIVE_IN_PROGRESS = "您有其他直播正在进行中,是否终止并开启新直播?";
    public static final String NETWORK_ERROR_RETRY = "网络异常，是否重试？";
    public static final String TEXT_CONFIRM = "确定";
    public static final String TEXT_RETRY = "重试";
    public static final String TEXT_CANCEL = "取消";

    public static final String SUFFIX_LIVE = "的直播";
    public static final String MY_LIVE_TITLE = "我在喜马拉雅的直播";

    public static final String SELECT_TAG_BEFORE_LIVE = "开播前请选择标签";

    /**
     * With text, wraps it between half-width commas: where "加载失败" gives "网络异常,加载失败,是否重试?", while
     * the fallback keeps full-width punctuation.
     */
    public static String buildNetworkErrorMessage(String where) {
        if (TextUtils.isEmpty(where)) {
            // Same text as NETWORK_ERROR_RETRY but written as a literal, so editing one leaves the
            // other unchanged.
            return "网络异常，是否重试？";
        } else {
            return "网络异常," + where + ",是否重试?";
        }
    }

    /**
     * Appends only the retry question, so detail "连接超时" yields "连接超时,是否重试?" without the
     * network-error prefix.
     */
    public static String buildNetworkErrorMessageWithDetail(String detail) {
        if (TextUtils.isEmpty(detail)) {
            return "网络异常，是否重试？";
        } else {
            return  detail + ",是否重试?";
        }
    }
}
