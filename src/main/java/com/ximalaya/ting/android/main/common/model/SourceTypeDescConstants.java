/*
 * String tags marking a content source: original content, or a video id from the quizzes feed.
 */
package com.ximalaya.ting.android.main.common.model;

public class SourceTypeDescConstants {

    // 原创标识（包括视频，节目）
    public static final String FROM_ORIGINAL = "from_original";

    // 随心听视频id(dataId)
    public static final String FROM_QUIZZES = "from_quizzes";

}
