/*
 * Models the gift panel payload, which Gson fills from the response's data object: package info,
 * gifts grouped by category and tab, and custom count choices. GiftInfo is the per-gift item shown
 * in the grids. It adds a selection flag through BaseItem, a formatted price and helpers that
 * classify a gift by giftType or dynamicType. The annotation interfaces hold the int codes those
 * fields are compared against.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.model;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.model.live.LiveGiftInfo;
import com.ximalaya.ting.android.live.common.lib.utils.NumberUtil;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GiftInfoCombine {
    public PackageInfo packageInfo;
    public List<CategoryGift> categoryGifts;
    public List<CustomBatchInfo> customBatchInfos;

    /**
     * Returns null on any failure, including bad JSON or a missing "data" object: optJSONObject
     * then gives null, the toString call throws and the catch takes over. Debug builds show a
     * toast instead of printing the stack trace.
     */
    public static GiftInfoCombine parse(String giftInfoStr) {
        try {
            JSONObject object = new JSONObject(giftInfoStr);
            JSONObject jsonObject = object.optJSONObject("data");
            return new Gson().fromJson(jsonObject.toString(), GiftInfoCombine.class);

        } catch (Exception e) {
            if (ConstantsOpenSdk.isDebug) {
                CustomToast.showDebugFailToast("GiftInfoCombine parse error!");
            } else {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static class CategoryGift {
        public int category;
        public List<TabGift> tabGifts;

        public static class TabGift {
            public String tabName;
            public int tabType;

            /**
             * Package-private so Gson fills it while readers go through getGifts.
             */
            List<GiftInfo> gifts;

            /**
             * Returns a fresh empty list when gifts is null; that list is not stored, so items
             * added to it are lost.
             */
            public List<GiftInfo> getGifts() {
                if (gifts == null) return new ArrayList<>();
                return gifts;
            }

            @Retention(RetentionPolicy.SOURCE)
            public @interface IGiftType {
                /**
                 * Gift kind codes held in GiftInfo.giftType; GIFT_TYPE_COMMON is shared by panel
                 * gifts and package gifts.
                 */
                int
                        GIFT_TYPE_PACKAGE = -100,
                        GIFT_TYPE_COIN = 1000,
                        GIFT_TYPE_COMMON = 1,//普通礼物,不区分是什么类型的 -- 礼物和背包中的礼物通用的type
                        GIFT_TYPE_BOX = 2,
                        GIFT_TYPE_FANS = 3,
                        GIFT_TYPE_HIDE = 4,
                        GIFT_TYPE_NOBEL = 5,
                        GIFT_TYPE_LOT = 6,
                        GIFT_TYPE_PENGUIN = 7,
                        GIFT_TYPE_LUCKY = 8,
                        GIFT_TYPE_WORLD = 9;
            }
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface GiftCategory {
            int
                    GIFT_CATEGORY_LIVE = 1,//直播间礼物
                    GIFT_CATEGORY_TRACK = 2,
                    GIFT_CATEGORY_VIRTUAL = 3,
                    GIFT_CATEGORY_LOVE = 4,
                    GIFT_CATEGORY_KTV = 5,
                    GIFT_CATEGORY_ENT = 7; // 娱乐礼物
        }
    }

    /**
     * A count choice that the gift list brings along with the panel's own.
     */
    public static class CustomBatchInfo extends BatchInfo {
    }

    public static class GiftInfo extends LiveGiftInfo implements BaseItem {

        public static final boolean DEBUG_XI_DIAMOND = false;
        public static final String TEXT_XI_DIAMOND = "喜钻";

        public long charmValue;//魅力值
        public int dynamicType;//禮物動畫類型 2:svga 3:贈送好友頭像挂件 4:mp4
        /**
         * Starts at 1, GIFT_TYPE_COMMON; the is...Gift helpers below compare it against IGiftType
         * codes.
         */
        public int giftType = 1;
        public boolean isConsecutive;//是否选定数量，例如：1314
        public String interactionLink; //送礼物的弹幕/公屏 内容
        public int coinValue;// 打赏使用的喜点值 对应xiDiamond
        public long animationId; // 礼物使用动画 id
        public String tag;
        public String tagColor;

        @Override
        public long getId() {
            return id;
        }

        //礼物条类型，是一个方便动态扩展 动效的标识
        @Retention(RetentionPolicy.SOURCE)
        public @interface IGiftDynamicType {
            /**
             * Codes compared with dynamicType: SVGA and MP4 mark super gifts and LOVE marks the
             * friend-avatar gift.
             */
            int
                    GIFT_DYNAMIC_TYPE_NONE = 0,
                    GIFT_DYNAMIC_TYPE_SVGA = 2,
                    GIFT_DYNAMIC_TYPE_LOVE = 3,
                    GIFT_DYNAMIC_TYPE_MP4 = 4;
        }

        @Override
        public long getExpireAt() {
            return 0;
        }

        public String getPriceString() {
            // Plain price without the currency word: xiDiamondWorth run through
            // NumberUtil.formatWan.
            return getXiDouPriceString(false);
        }

        /**
         * With appendTitleWithPriceStr true, TEXT_XI_DIAMOND is appended after the formatted
         * number.
         */
        private String getXiDouPriceString(boolean appendTitleWithPriceStr) {
            if (appendTitleWithPriceStr) {
                return NumberUtil.formatWan(xiDiamondWorth) + TEXT_XI_DIAMOND;
            } else {
                return NumberUtil.formatWan(xiDiamondWorth);
            }
        }

        /**
         * Selection flag read and set through BaseItem; the pager adapter clears it on the
         * previous gift and sets it on the new one.
         */
        private boolean mSelected = false;

        @Override
        public boolean isSelected() {
            return mSelected;
        }

        @Override
        public void setSelected(boolean selected) {
            mSelected = selected;
        }

        @Override
        @NonNull
        public String toString() {
            return "GiftInfo{" +
                    "charmValue=" + charmValue +
                    ", dynamicType=" + dynamicType +
                    ", giftType=" + giftType +
                    ", isConsecutive=" + isConsecutive +
                    ", interactionLink='" + interactionLink + '\'' +
                    ", coverPath='" + coverPath + '\'' +
                    ", webpCoverPath='" + webpCoverPath + '\'' +
                    ", id=" + id +
                    ", name='" + name + '\'' +
                    ", xiDiamondWorth=" + xiDiamondWorth +
                    ", tag='" + tag + '\'' +
                    ", tagColor='" + tagColor + '\'' +
                    ", giftReceiver=" + giftReceiver +
                    '}';
        }

        @ColorInt
        public int getTagColor() {
            if (!TextUtils.isEmpty(tagColor)) {
                return Color.parseColor(tagColor);
            }
            return 0;
        }

        public boolean isHideGift() {
            return giftType == CategoryGift.TabGift.IGiftType.GIFT_TYPE_HIDE;
        }

        /**
         * 是否是超级礼物
         */
        public boolean isSuperGift() {
            // True for dynamicType 2 (SVGA) or 4 (MP4); 0 and 3 are not super gifts.
            return dynamicType == IGiftDynamicType.GIFT_DYNAMIC_TYPE_SVGA || dynamicType == IGiftDynamicType.GIFT_DYNAMIC_TYPE_MP4;
        }

        /**
         * 是否是铜币兑换礼物
         */
        public boolean isCoinGift() {
            return giftType == GiftInfoCombine.CategoryGift.TabGift.IGiftType.GIFT_TYPE_COIN;
        }

        /**
         * 是否是好友头像礼物
         */
        public boolean isFriendAvatarGift() {
            return dynamicType == GiftInfo.IGiftDynamicType.GIFT_DYNAMIC_TYPE_LOVE;
        }

        /**
         * 是否是宝箱礼物
         */
        public boolean isBoxGift() {
            return giftType == CategoryGift.TabGift.IGiftType.GIFT_TYPE_BOX;
        }


        /**
         * 是否是守护团礼物
         */
        public boolean isFansGift() {
            return giftType == CategoryGift.TabGift.IGiftType.GIFT_TYPE_FANS;
        }

        /**
         * 是否是抽奖礼物
         */
        public boolean isLotGift() {
            return giftType == CategoryGift.TabGift.IGiftType.GIFT_TYPE_LOT;
        }

        /**
         * 是否是幸运礼物
         */
        public boolean isLuckyGift() {
            return giftType == CategoryGift.TabGift.IGiftType.GIFT_TYPE_LUCKY;
        }
    }

}
