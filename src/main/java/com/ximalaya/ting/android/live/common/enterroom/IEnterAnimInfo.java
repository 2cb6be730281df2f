/*
 * Read-only view of a user's entry-animation data: nickname, noble flag, animation style type and
 * user id.
 */
package com.ximalaya.ting.android.live.common.enterroom;

/**
 * 进场动画信息
 */
public interface IEnterAnimInfo {

    String nickname();

    boolean isNoble();

    String animatedStyleType();

    long uid();
}
