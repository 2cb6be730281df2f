/*
 * Returns one of four fixed phrases at random, or a fixed fifth phrase when isFirstEmpty is set.
 */
package com.ximalaya.ting.android.host.util;

public class RandomTextUtil {

    private static final String[] phrases = {
        "爱发言的人运气都不会太差",
        "万千思绪，下笔汇集评论一句",
        "我猜测，此刻你可能有话想说",
        "说点什么吧，也许Ta也正在看"
    };

    public static String getRandomPhrase(boolean isFirstEmpty) {
        if (isFirstEmpty) {
            return "真不打算说点什么吗";
        }
        return phrases[(int) (Math.random() * phrases.length)];
    }
}
