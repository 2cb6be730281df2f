/*
 * Describes one tab of live-room emoji: a group that holds its emoji list, its tab position, its
 * icon, its page count and its red-dot flag, plus a few static helpers. EmojiBean is one emoji
 * within the group, and it may carry its own sub-emojis. getItem looks up an emoji by id among the
 * top-level emojis, and getSubItem looks one level deeper. getRandomEmoji picks a sub-emoji at
 * random for emojis marked as random. The two static methods read and write each tab's red-dot
 * flag in shared preferences, under a key built from SP_EMOJI_TAB and the tab id.
 */
package com.ximalaya.ting.android.live.common.input.emoji;

import android.content.Context;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.util.List;
import java.util.Random;

public class EmotionPackage implements IEmojiTab {
    /**
     * Prefix of the preference key. The tab id is appended directly, so id 12 gives
     * "live_emoji_tab12".
     */
    public static final String SP_EMOJI_TAB = "live_emoji_tab";
    private int startPosition;
    private int positionInTab;
    private List<EmojiBean> emojis;
    private int groupId;
    private int rank;
    private int iconResId;
    private String headCoverPath;
    /**
     * Only stored here. The value comes from outside through setPageCount.
     */
    private int pageCount;

    /**
     * 默认是false
     */
    public boolean showRedDot = false;


    /**
     * Builds a tab with start position 0, position 0 and the built-in icon. It has no group id, no
     * emoji list and no cover path.
     */
    public static IEmojiTab newDefaultTab() {
        EmotionPackage emotionPackage = new EmotionPackage();
        emotionPackage.setStartPosition(0);
        emotionPackage.setPositionInTab(0);
        emotionPackage.setIconResId(R.drawable.live_icon_emoj_default);
        return emotionPackage;
    }

    public EmotionPackage setPositionInTab(int positionInTab) {
        this.positionInTab = positionInTab;
        return this;
    }

    @Override
    public int getStartPosition() {
        return startPosition;
    }

    public List<EmojiBean> getEmojis() {
        return emojis;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getHeadCoverPath() {
        return headCoverPath;
    }

    public int getRank() {
        return rank;
    }

    @Override
    public int getIconResId() {
        return iconResId;
    }

    @Override
    public int getPositionInTab() {
        return positionInTab;
    }

    public EmotionPackage setStartPosition(int startPosition) {
        this.startPosition = startPosition;
        return this;
    }

    public void setEmojis(List<EmojiBean> emojis) {
        this.emojis = emojis;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setHeadCoverPath(String headCoverPath) {
        this.headCoverPath = headCoverPath;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public EmotionPackage setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    /**
     * Returns the same field as getHeadCoverPath, so a tab exposes both an icon resource and this
     * URL.
     */
    @Override
    public String getIconUrl() {
        return headCoverPath;
    }

    @Override
    public void showRedDot(boolean show) {
        this.showRedDot = show;
    }

    @Override
    public boolean showRedDot() {
        return showRedDot;
    }

    @Override
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    public int getPageCount() {
        return pageCount;
    }

    /**
     * Does a linear scan of the top-level emojis only and returns the first one whose getEmotionId
     * (its id field) equals itemId. It returns null when the list is empty or nothing matches.
     * Sub-emojis are not searched here.
     */
    public IEmojiItem getItem(int itemId) {
        if (ToolUtil.isEmptyCollects(getEmojis())) {
            return null;
        }

        for (EmojiBean emojiBean : emojis) {
            if (emojiBean.getEmotionId() == itemId) {
                return emojiBean;
            }
        }

        return null;
    }

    /**
     * The int group id, widened to long.
     */
    @Override
    public long getId() {
        return groupId;
    }

    /**
     * Scans one level down. For each top-level emoji that has sub-emojis, it returns the first
     * sub-emoji whose id equals itemId. The top-level emojis themselves are never matched, and
     * sub-emojis of sub-emojis are not visited.
     */
    public IEmojiItem getSubItem(int itemId) {
        if (ToolUtil.isEmptyCollects(getEmojis())) {
            return null;
        }

        for (EmojiBean emojiBean : emojis) {
            if (!ToolUtil.isEmptyCollects(emojiBean.getSubEmojis())) {
                for (EmojiBean sub : emojiBean.getSubEmojis()) {
                    if (sub.getEmotionId() == itemId) {
                        return sub;
                    }
                }
            }
        }

        return null;
    }

    /**
     * One emoji. Its interface getters map onto the fields as follows: getEmotionStaticPicUrl
     * returns iconPath, getEmotionGifUrl returns bgImagePath, getGroupId returns parentId and
     * getEmojiType returns type.
     */
    public static class EmojiBean implements IEmojiItem {
        private int id;
        private int type;
        private String name;
        private String iconPath;
        /**
         * These defaults apply when no size is set. LiveEmotionGridAdapter treats width and height
         * as dp, so an unset emoji is drawn at 30x30 dp.
         */
        private int height = 30;
        private int width = 30;
        private int childRank;
        private boolean isRandom;

        private String bgImagePath;
        private int parentId;

        private List<EmojiBean> subEmojis;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String getName() {
            return name;
        }

        public EmojiBean setName(String name) {
            this.name = name;
            return this;
        }

        public String getIconPath() {
            return iconPath;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        @Override
        public int getWidth() {
            return width;
        }

        public EmojiBean setWidth(int width) {
            this.width = width;
            return this;
        }

        @Override
        public int getHeight() {
            return height;
        }

        public EmojiBean setHeight(int height) {
            this.height = height;
            return this;
        }

        public int getChildRank() {
            return childRank;
        }

        public void setChildRank(int childRank) {
            this.childRank = childRank;
        }

        public String getBgImagePath() {
            return bgImagePath;
        }

        public void setBgImagePath(String bgImagePath) {
            this.bgImagePath = bgImagePath;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public List<EmojiBean> getSubEmojis() {
            return subEmojis;
        }

        public void setSubEmojis(List<EmojiBean> subEmojis) {
            this.subEmojis = subEmojis;
        }

        /**
         * Always 0 for this type, whatever the fields hold.
         */
        @Override
        public int showType() {
            return 0;
        }


        @Override
        public int getEmojiType() {
            return type;
        }

        @Override
        public String getEmotionStaticPicUrl() {
            return iconPath;
        }

        @Override
        public String getEmotionGifUrl() {
            return bgImagePath;
        }

        /**
         * Reports parentId, which is set separately from the groupId of the containing
         * EmotionPackage.
         */
        @Override
        public int getGroupId() {
            return parentId;
        }

        @Override
        public int getEmotionId() {
            return id;
        }

        @Override
        public boolean isRandomGif() {
            return isRandom;
        }

        @Override
        public void isRandomGift(boolean random) {
            this.isRandom = random;
        }

        /**
         * Returns this emoji itself when it is not flagged random or has no sub-emojis. Otherwise
         * it returns one sub-emoji chosen uniformly: with 3 sub-emojis, nextInt(3) yields 0, 1 or
         * 2, and that index is fetched.
         */
        @Override
        public IEmojiItem getRandomEmoji() {
            if (!isRandomGif()) {
                return this;
            }

            if (ToolUtil.isEmptyCollects(getSubEmojis())) {
                return this;
            }

            int size = getSubEmojis().size();
            // A new Random is created on every call.
            Random random = new Random();
            int nextInt = random.nextInt(size);
            LiveHelper.Logger2.log("getRandomEmoji: " + nextInt);

            if (nextInt < 0 || nextInt >= size) {
                return null;
            }

            return getSubEmojis().get(nextInt);

        }
    }

    /**
     * Reads the flag stored by saveRedPointIdToLocal for the same tab id. It uses the application
     * context, so it can be called without a view.
     */
    public static boolean getRedPointIdFromLocal(long emojiPageId) {
        Context context = BaseApplication.getMyApplicationContext();
        boolean show = SharedPreferencesUtil.getInstance(context).getBoolean(SP_EMOJI_TAB + emojiPageId);
        LiveHelper.Logger2.log("getRedPointIdFromLocal: " + emojiPageId + ", " + show);
        return show;
    }

    /**
     * Logs the value first, then writes it under the prefix plus the id, overwriting any earlier
     * value for that tab.
     */
    public static void saveRedPointIdToLocal(long emojiPageId, boolean showRed) {
        LiveHelper.Logger2.log("saveRedPointIdToLocal: " + emojiPageId + ", " + showRed);
        Context context = BaseApplication.getMyApplicationContext();
        SharedPreferencesUtil.getInstance(context).saveBoolean(SP_EMOJI_TAB + emojiPageId, showRed);
    }
}
