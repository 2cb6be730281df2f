/*
 * Holds one candidate gift receiver for the hall gift panel: nickname, avatar, user id and
 * identity strings, plus a mutable selected flag that the receiver list and the dialog read to
 * decide who gets the gift.
 */
package com.ximalaya.ting.android.live.hall.view.gift;

import com.ximalaya.ting.android.live.common.lib.gift.panel.model.BaseItem;

/**
 * 候选收礼人的数据类
 */
public class GiftReceiverItem implements BaseItem {

    // 主持人
    public static final String TYPE_PRESIDE = "type_preside";

    // 麦上用户
    public static final String TYPE_MIC = "type_mic";

    // 嘉宾
    public static final String TYPE_GUEST = "type_guest";

    // 成员名称
    public String nickname;

    // 成员头像
    public String avatar;

    // 成员的用户id
    public long uid;

    public String identity;

    // 身份
    public String identityType;

    private boolean isSelected = false;

    @Override
    public long getId() {
        // The user id doubles as the item id, so two entries with the same uid share an id.
        return uid;
    }

    @Override
    public long getExpireAt() {
        // Always 0; a receiver carries no expiry time.
        return 0;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
