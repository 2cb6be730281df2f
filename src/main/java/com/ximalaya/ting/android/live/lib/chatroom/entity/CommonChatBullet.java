/*
 * Bullet-comment chat message. mBulletType chooses the variant: 2 is tested as fans and 3 as
 * noble, and any other value matches neither.
 */
package com.ximalaya.ting.android.live.lib.chatroom.entity;

/**
 * 弹幕消息
 */
public class CommonChatBullet extends CommonChatMessage
{

    public int mBulletType;
    public int mTemplateId;

    public boolean isFansBulletMsg() {
        return mBulletType == 2;
    }

    public boolean isNobleBulletMsg() {
        return mBulletType == 3;
    }
}
