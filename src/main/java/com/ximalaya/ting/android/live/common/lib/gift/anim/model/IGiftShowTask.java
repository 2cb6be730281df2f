/*
 * Getter and setter pairs for one gift animation job. They cover a task id, the gift's id, name
 * and count, its cover, animation, asset and local SVG paths, the isEntGift flag, and the sender's
 * and receiver's uid, name and avatar.
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim.model;

/**
 * One gift to animate: who sent how many of which gift to whom, and where its animation and images
 * are.
 */
public interface IGiftShowTask {
    String getTaskId();

    void setTaskId(String taskId);

    long getGiftId();

    void setGiftId(long giftId);

    String getGiftName();

    void setGiftName(String giftName);

    long getGiftNum();

    /**
     * The count is read back as a long but can only be written as an int.
     */
    void setGiftNum(int giftNum);

    String getGiftCoverPath();

    void setGiftCoverPath(String giftCoverPath);

    String getAnimationPath();

    void setAnimationPath(String animationPath);

    String getAssetName();

    void setAssetName(String assetName);

    String getLocalSvgPath();

    void setLocalSvgPath(String localSvgPath);

    boolean isEntGift();

    void setIsEntGift(boolean isEntGift);

    long getSenderUid();

    void setSenderUid(long senderUid);

    String getSenderName();

    void setSenderName(String senderName);

    String getSenderAvatarPath();

    void setSenderAvatarPath(String senderAvatarPath);

    long getReceiverUid();

    void setReceiverUid(long receiverUid);

    String getReceiverName();

    void setReceiverName(String receiverName);
}
