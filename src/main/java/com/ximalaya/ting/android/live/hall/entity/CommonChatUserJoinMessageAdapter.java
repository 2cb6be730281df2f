/*
 * Turns a chat user-join message into an object that also meets the enter-animation interface, so
 * the same data can drive entrance effects.
 */
package com.ximalaya.ting.android.live.hall.entity;

import com.ximalaya.ting.android.live.common.enterroom.IEnterAnimInfo;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUserJoinMessage;

public class CommonChatUserJoinMessageAdapter extends CommonChatUserJoinMessage implements IEnterAnimInfo {

    @Override
    public boolean isNoble() {
        // Reports the copied noble flag through the interface method.
        return mIsNoble;
    }

    /**
     * Returns null for null input. Otherwise it builds a new adapter and carries over only user
     * info, animated style, style and noble flag.
     */
    public static CommonChatUserJoinMessageAdapter convert(CommonChatUserJoinMessage origin) {
        if (origin == null) {
            return null;
        }

        CommonChatUserJoinMessageAdapter target = new CommonChatUserJoinMessageAdapter();
        // The user info object is shared with the origin by reference, not copied.
        target.mUserInfo = origin.mUserInfo;
        target.mAnimatedStyleType = origin.mAnimatedStyleType;
        target.mStyleType = origin.mStyleType;
        target.mIsNoble = origin.mIsNoble;
        return target;
    }
}
