package com.ximalaya.ting.android.host.model.live;

/**
 * A live gift: its id, name, cover images and price, and who it was sent to.
 */
public class LiveGiftInfo {
    public long id;
    public String name;
    public String coverPath;
    public String webpCoverPath;
    public long xiDiamondWorth;
    public GiftReceiver giftReceiver;
}
