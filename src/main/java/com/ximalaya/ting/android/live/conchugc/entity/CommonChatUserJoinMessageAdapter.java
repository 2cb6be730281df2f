/*
 * Wraps a chat-room user-join message so it can be passed where IEnterAnimInfo is expected.
 * convert copies the user info and both style-type fields onto a new adapter, and isNoble always
 * reports false.
 */
package com.ximalaya.ting.android.live.conchugc.entity;

import com.ximalaya.ting.android.live.common.enterroom.IEnterAnimInfo;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUserJoinMessage;

public class CommonChatUserJoinMessageAdapter extends CommonChatUserJoinMessage implements IEnterAnimInfo {

    public static CommonChatUserJoinMessageAdapter convert(CommonChatUserJoinMessage commonChatUserJoinMessage) {
        // A null message gives null, not an empty adapter. Only the three fields below are copied;
        // every other inherited field keeps whatever the no-argument constructor leaves.
        if (commonChatUserJoinMessage == null) return null;

        CommonChatUserJoinMessageAdapter adapter = new CommonChatUserJoinMessageAdapter();
        adapter.mUserInfo = commonChatUserJoinMessage.mUserInfo;
        adapter.mAnimatedStyleType = commonChatUserJoinMessage.mAnimatedStyleType;
        adapter.mStyleType = commonChatUserJoinMessage.mStyleType;

        return adapter;
    }

    @Override
    public boolean isNoble() {
        return false;
    }
}
