/*
 * Describes one mic emotion: its user, its audience rule, and its SVGA or GIF source.
 */
package com.ximalaya.ting.android.live.common.lib.micemotion;

public interface ISvgGifMsg {


    /**
     * 用户id
     */
    long getUid();

    /**
     * 消息显示类型，1 仅在用户id匹配时显示，2 全部显示
     */
    int getShowType();

    boolean isSvgAnimation();

    String getAnimationUrl();
    String getAssetsName();
}
