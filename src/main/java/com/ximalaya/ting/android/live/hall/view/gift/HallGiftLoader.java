/*
 * Loader for the hall gift panel that fills in the room-specific parts of the base loader's
 * requests. Gift-list requests get the owner uid; send requests get room id, owner uid and the
 * comma-joined selected receivers. Package-use requests get micUid, owner and room. Receivers and
 * room data are read back from the HallGiftDialog through getDialog.
 */
package com.ximalaya.ting.android.live.hall.view.gift;

import com.ximalaya.ting.android.live.common.lib.request.LiveApi;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.gift.panel.BaseGiftLoader;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HallGiftLoader extends BaseGiftLoader<HallGiftDialog> {

    private long mRoomUid;
    /**
     * Also used by HallGiftDialog.SendBuilder as the dialog's send type.
     */
    public static final int GIFT_CATEGORY_HALL = 7;
    public void setRoomUid(long roomUid) {
        mRoomUid = roomUid;
    }

    @Override
    protected HashMap<String, String> buildLoadGiftListParams() {
        HashMap<String, String> map = super.buildLoadGiftListParams();
        // Uses whatever setRoomUid last stored, or 0 if it was never called.
        map.put("anchorUid", "" + mRoomUid);
        return map;
    }

    @Override
    public String getSendType() {
        return "5";
    }

    @Override
    public int getGiftCategory() {
        return GIFT_CATEGORY_HALL;
    }

    @Override
    public int getPackageCategory() {
        return 3;
    }

    @Override
    protected String getUsePackageItemUrl() {
        return LiveApi.getInstance().getUsePackageItemInHallUrl();
    }

    @Override
    protected String getSendGiftUrl(int sendType) {
        // Send types 2 and 6 use the box-gift URL; every other type uses the hall send URL.
        if (sendType == 2 || sendType == 6) {
            return LiveApi.getInstance().getSendBoxGiftUrlForEnt();
        }

        return LiveApi.getInstance().getSendHallGiftUrl();
    }

    @Override
    public boolean isNeedGift() {
        return true;
    }

    @Override
    public boolean isNeedPackage() {
        return true;
    }

    @Override
    public int getDefaultPageIndex() {
        return 1;
    }

    @Override
    protected boolean checkSendParams(GiftInfoCombine.GiftInfo gift, int realSendNumber) {
        // Sending is allowed only with at least one receiver from getSelectedUsers; otherwise a
        // toast asks the user to pick one.
        if (getDialog() != null && getDialog().getSelectedUsers() != null && getDialog().getSelectedUsers().size() > 0) {
            return true;
        }

        CustomToast.showFailToast("请选择赠送人");
        return false;
    }

    @Override
    protected HashMap<String, String> buildSendCommonGiftParams(int sendType, GiftInfoCombine.GiftInfo sendGift, long toUid, boolean boxGift, boolean luckyRedPack, long giftId) {
        HashMap<String, String> param = super.buildSendCommonGiftParams(sendType, sendGift, toUid, boxGift, luckyRedPack, giftId);
        // Replaces the base's single receiverUid with receiverUids; for example, selected uids 11,
        // 22 and 33 become "11,22,33", and an empty selection gives an empty string.
        if (getDialog() != null && param != null) {
            param.put("roomId", "" + getDialog().getRoomId());
            param.put("ownerUid", "" + getDialog().getRoomUid());
            // 多个收礼人以逗号分隔
            List<GiftReceiverItem> receiverItems = getDialog().getSelectedUsers();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < receiverItems.size(); i++) {
                sb.append(receiverItems.get(i).uid);
                if (i < receiverItems.size() - 1) {
                    sb.append(",");
                }
            }
            param.put("receiverUids", sb.toString());
            param.remove("receiverUid");
        }
        return param;
    }

    @Override
    protected Map<String, String> buildUsePackageItemParams(long itemId, long receiverUid, long expireAtTimestamp, int amount) {
        // Built from scratch rather than from the base params. micUid is the first selected user
        // and is added only for items that need a receiver; expireAtTimestamp is added only when
        // positive.
        Map<String, String> param = new HashMap<>();

        HallGiftDialog panel = getDialog();
        if (panel != null) {
            List<GiftReceiverItem> selectedUsers = panel.getSelectedUsers();
            if (panel.getIfNeedMicUidParam() && selectedUsers != null && selectedUsers.size() > 0) {
                param.put("micUid", String.valueOf(selectedUsers.get(0).uid));
            }

            param.put("anchorUid", String.valueOf(panel.getRoomUid()));
            param.put("roomId", String.valueOf(panel.getRoomId()));
        }

        param.put("itemId", String.valueOf(itemId));
        param.put("amount", String.valueOf(amount));
        if (expireAtTimestamp > 0) {
            param.put("expireAtTimestamp", String.valueOf(expireAtTimestamp));
        }
        return param;
    }
}
