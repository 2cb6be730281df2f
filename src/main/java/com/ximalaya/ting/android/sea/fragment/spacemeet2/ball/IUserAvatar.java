/*
 * Avatar item contract exposing an image, a delay flag and an int fade duration.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2.ball;

public interface IUserAvatar {
    String getAvatar();
    boolean showDelay();
    int fadeDuration();
}
