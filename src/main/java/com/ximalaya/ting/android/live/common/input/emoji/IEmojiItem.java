package com.ximalaya.ting.android.live.common.input.emoji;

import java.io.Serializable;

/**
 * One emoji of the live input panel. It travels in broadcast intents as a serializable extra, hence
 * Serializable.
 */
public interface IEmojiItem extends Serializable {
    String getName();

    int getWidth();

    int getHeight();

    /** How the item shows: 1 for everyone, 2 for gold guardians only. */
    int showType();

    int getEmojiType();

    String getEmotionStaticPicUrl();

    String getEmotionGifUrl();

    int getGroupId();

    int getEmotionId();

    /** True for a random (dice-like) emoji whose real picture is picked by the server. */
    boolean isRandomGif();

    /** Marks this item as the result of a random emoji. */
    void isRandomGift(boolean random);

    /** The item a random emoji stands for, or null. */
    IEmojiItem getRandomEmoji();
}
