/*
 * Holds one possible gift recipient for the hall gift dialog: uid, nickname, avatar and identity
 * fields, plus a mutable selection flag. Its id is the uid and its expire time is always 0.
 */
package com.ximalaya.ting.android.live.conchugc.view.gift;

import com.ximalaya.ting.android.live.common.lib.gift.panel.model.BaseItem;

public class GiftReceiverItem implements BaseItem {
    public static final String TYPE_PRESIDE = "type_preside";
    public static final String TYPE_GUEST = "type_guest";
    public static final String TYPE_MIC = "type_mic";

    public long uid;
    public String nickname;
    public String avatar;
    public String identity;
    public String identityType;

    private boolean isSelected = false;

    @Override
    public long getExpireAt() {
        return 0;
    }

    @Override
    public long getId() {
        return uid;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
