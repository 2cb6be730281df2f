/*
 * Holds one group of mic emojis: group id, rank, cover image and its EmojiBean list. EmojiBean
 * exposes its fields through IEmojiItem, with parentId serving as the group id, bgImagePath as the
 * GIF URL and iconPath as the static picture. A bean flagged as random returns one of its
 * subEmojis, picked at random, from each getRandomEmoji call; otherwise it returns itself.
 */
package com.ximalaya.ting.android.live.biz.data;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.input.emoji.IEmojiItem;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

import java.util.List;
import java.util.Random;

public class MicEmotionBean {

    public int groupId;
    public int rank;
    public String headCoverPath;
    public List<EmojiBean> emojis;


    public static class EmojiBean implements IEmojiItem {
        public static final int CHOOSE_TYPE_BY_USER = 0;//UI 选择
        public static final int CHOOSE_TYPE_BY_SYS_RANDOM = 1;//系统随机
        public static final int ALLOW_USER_TYPE_ALL = 1;//所有人
        public static final int ALLOW_USER_TYPE_GOLD_GUARDIAN = 2;//黄金守护专属

        public int id;
        public String name;
        public int type;//大表情还是多宫格子表情
        public String iconPath;
        public String bgImagePath;
        public int parentId;
        public List<EmojiBean> subEmojis;
        public int allowedUserType;//所有人or黄金守护专属
        public int childRank;//子表情显示顺序--GIF随机
        public int expressionUseType;//表情使用方式--GIF随机
        private boolean isRandom;
        /**
         * Size defaults to 30 by 30 until setWidth or setHeight changes it; those setters return
         * this so calls can be chained.
         */
        private int width = 30;
        private int height = 30;

        public void setAllowedUserType(int allowedUserType) {
            this.allowedUserType = allowedUserType;
        }

        public int getAllowedUserType() {
            return allowedUserType;
        }

        @Override public int getEmotionId() {
            return id;
        }

        @Override public int getGroupId() {
            return parentId;
        }

        @Override public String getName() {
            return name;
        }

        @Override public int getEmojiType() {
            return type;
        }

        @Override public String getEmotionGifUrl() {
            return bgImagePath;
        }

        @Override public String getEmotionStaticPicUrl() {
            return iconPath;
        }

        @Override public int getWidth() {
            return width;
        }

        @Override public int getHeight() {
            return height;
        }

        @Override public int showType() {
            // Maps ALLOW_USER_TYPE_GOLD_GUARDIAN to 2 and every other value, including 0 or
            // unknown ones, to 1.
            return allowedUserType == EmojiBean.ALLOW_USER_TYPE_GOLD_GUARDIAN ? 2 : 1;
        }

        @Override public boolean isRandomGif() {
            return isRandom;
        }

        /**
         * Sets the flag that isRandomGif and getRandomEmoji read.
         */
        @Override public void isRandomGift(boolean isRandom) {
            this.isRandom = isRandom;
        }

        /**
         * Example: with the random flag set and three sub emojis, nextInt(3) yields 0, 1 or 2 and
         * that child is returned. With a null or empty list, or with the flag unset, the bean
         * itself comes back.
         */
        @Override public IEmojiItem getRandomEmoji() {
            if (isRandomGif()) {
                if (!ToolUtil.isEmptyCollects(subEmojis)) {
                    int size = subEmojis.size();
                    // A new Random is made on each call; nextInt needs a size above zero, which
                    // the empty check above guarantees.
                    int pos = new Random().nextInt(size);
                    LiveHelper.Logger2.log("getRandomEmoji: " + pos);
                    if (pos < 0 || pos >= size) {
                        return null;
                    } else {
                        return subEmojis.get(pos);
                    }
                }
            }
            return this;
        }

        public EmojiBean setName(String name) {
            this.name = name;
            return this;
        }

        public EmojiBean setWidth(int width) {
            this.width = width;
            return this;
        }

        public EmojiBean setHeight(int height) {
            this.height = height;
            return this;
        }

        @Override public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj instanceof EmojiBean) {
                EmojiBean item = (EmojiBean) obj;
                // Equality compares id, parentId, type, name and bgImagePath; iconPath, subEmojis
                // and the access fields do not count. TextUtils.equals treats two nulls as equal.
                return item.id == this.id && item.parentId == this.parentId && item.type == this.type && TextUtils.equals(item.name, this.name) && TextUtils.equals(item.bgImagePath, this.bgImagePath);
            } else {
                return false;
            }
        }

        @Override public int hashCode() {
            // Hashes name, id, type and parentId, all of which equals also compares, so equal
            // beans always share a hash.
            int result = 17;
            result = 31 * result + (name == null ? 0 : name.hashCode());
            result = 31 * result + id;
            result = 31 * result + type;
            result = 31 * result + parentId;
            return result;
        }
    }

}
