package com.ximalaya.ting.android.live.common.decorate.model;

import java.util.List;

/**
 * The decorations of one category of the decoration center (mounts, medals, bubbles, frames...),
 * owned or on sale.
 */
public class AllDecorateModel {
    /** The category the list belongs to (see DecorateCategory.type). */
    public int type;
    public List<DressBasesBean> dressBases;

    public static class DressBasesBean {
        public long id;
        public int type;
        public String name;
        public String coverPath;
        /** The shop product that sells the item, 0 or less when it is not sold. */
        public long productId;
        public int count;
        /** Days left; counts down with the day. */
        public int duration;
        /** When the item expires, in ms; 0 or less for never. */
        public long expireAt;
        /** How long the item lasts once bought. */
        public long availableTime;
        /** Whether the item is being worn. */
        public boolean selected;
        /** Where the item came from (bought, gift, activity...). */
        public String source;
        public String typeDesc;
        public String itemDesc;
    }
}
