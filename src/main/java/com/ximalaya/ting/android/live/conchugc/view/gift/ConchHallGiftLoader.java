/*
 * Loads and sends gifts for the conch hall room by extending the shared BaseGiftLoader, and owns a
 * companion UGCCoinGiftLoader that handles coin gifts (type 1000). Sending branches on gift type:
 * coin gifts go wholly to the companion, others go through the base flow with hall URLs and
 * parameters taken from the dialog, such as room id, owner uid and the comma-joined selected
 * receivers. setRoomUid and setDialog forward their values to the companion so both loaders build
 * requests for the same room. It also implements IUGCGiftCompat, choosing the loader for a
 * broadcast message by its pay type.
 */
package com.ximalaya.ting.android.live.conchugc.view.gift;

import com.ximalaya.ting.android.live.common.lib.request.LiveApi;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.gift.panel.BaseGiftLoader;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.live.conchugc.request.ConchUrls;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntGiftMessage;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConchHallGiftLoader extends BaseGiftLoader<ConchHallGiftDialog>  implements IUGCGiftCompat {

    /**
     * Created together with this loader and handed every dialog and room uid this loader receives,
     * so it shares the hall's context.
     */
    protected UGCCoinGiftLoader mUGCCoinGiftLoader = new UGCCoinGiftLoader();

    /**
     * Only ever turned on in debug builds, when the "fake_ugc_gift" preference is set.
     */
    protected boolean usePgcGift;

    public ConchHallGiftLoader() {
        if (ConstantsOpenSdk.isDebug) {
            boolean enable = SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).getBoolean("fake_ugc_gift");
            if (enable) {
                usePgcGift = true;
            }
        }

        // Runs as soon as the loader is built, before any dialog or room uid has been set on the
        // companion.
        mUGCCoinGiftLoader.updateGiftListEnableCache();
    }

    /**
     * Stays 0 until setRoomUid is called; it is sent as anchorUid when loading the gift list.
     */
    private long mRoomUid;

    @Override
    public int getGiftCategory() {
        return 9;
    }

    @Override
    public String getSendType() {
        return "7";
    }

    @Override
    protected HashMap<String, String> buildLoadGiftListParams() {
        HashMap<String, String> params = super.buildLoadGiftListParams();
        params.put("anchorUid", "" + mRoomUid);
        return params;
    }

    @Override
    protected HashMap<String, String> buildSendCommonGiftParams(int giftId,
                                                                GiftInfoCombine.GiftInfo giftInfo,
                                                                long bi,
                                                                boolean isBatching,
                                                                boolean isFansGroupGift,
                                                                long userCount) {
        HashMap<String, String> params = super.buildSendCommonGiftParams(giftId, giftInfo, bi, isBatching, isFansGroupGift, userCount);
        // Without a dialog the base parameters are returned untouched, with no room, owner or
        // receiver list added.
        ConchHallGiftDialog dialog = getDialog();
        if (dialog == null) {
            return params;
        }

        if (params != null) {
            params.put("roomId", dialog.getRoomId() + "");
        }

        if (params != null) {
            params.put("ownerUid", dialog.getRoomUid() + "");
        }

        if (params != null) {
            // Receivers are joined in selection order, e.g. uids 11, 22 and 33 give "11,22,33" and
            // one receiver gives "11"; the base's single receiverUid and giftToken are then
            // removed because this endpoint takes the list instead.
            List<GiftReceiverItem> selectedUsers = dialog.getSelectedUsers();
            StringBuilder receiverUids = new StringBuilder();
            for (int i = 0; i < selectedUsers.size(); i++) {
                receiverUids.append(selectedUsers.get(i).uid);
                if (i < (selectedUsers.size() - 1)) {
                    receiverUids.append(",");
                }
            }
            params.put("receiverUids", receiverUids.toString());
            params.remove("receiverUid");
            params.remove("giftToken");
        }
        return params;
    }

    /**
     * Coin-gift variant of the builder above: it adds room id and owner uid but keeps the base
     * receiverUid and giftToken and builds no receiverUids list.
     */
    protected HashMap<String, String> buildCoinSendCommonGiftParams(int giftId,
                                                                GiftInfoCombine.GiftInfo giftInfo,
                                                                long bi,
                                                                boolean isBatching,
                                                                boolean isFansGroupGift,
                                                                long userCount) {
        HashMap<String, String> params = super.buildSendCommonGiftParams(giftId, giftInfo, bi, isBatching, isFansGroupGift, userCount);
        ConchHallGiftDialog dialog = getDialog();
        if (dialog == null) {
            return params;
        }

        if (params != null) {
            params.put("roomId", dialog.getRoomId() + "");
        }

        if (params != null) {
            params.put("ownerUid", dialog.getRoomUid() + "");
        }

        return params;
    }

    @Override
    protected boolean checkSendParams(GiftInfoCombine.GiftInfo giftInfo, int count) {
        ConchHallGiftDialog dialog = getDialog();
        if (dialog == null || dialog.getSelectedUsers() == null || dialog.getSelectedUsers().size() <= 0) {
            CustomToast.showFailToast("请选择赠送人");
            return false;
        }
        return true;
    }

    @Override
    protected String getSendGiftUrl(int type) {
        // coin gifts are sent through the conch room api
        if (type == 1000) {
            return ConchUrls.getInstance().sendGiftUrl();
        }

        return LiveApi.getInstance().getSendUGCGiftUrl();
    }

    @Override
    public void sendGiftWithToken(GiftInfoCombine.GiftInfo giftInfo, int count, long userCount, boolean isFreeGift, boolean isFansGroupGift, long batchCount, BaseGiftLoader.GiftSendSessionCallback sendSessionCallback) {
        // Coin gifts are handed wholly to the companion loader; if it were null the send would be
        // dropped without calling sendSessionCallback.
        if (giftInfo.giftType == 1000) {
            if (mUGCCoinGiftLoader != null) {
                mUGCCoinGiftLoader.sendGiftWithToken(giftInfo, count, userCount, isFreeGift, isFansGroupGift, batchCount, sendSessionCallback);
            }
            return;
        }

        super.sendGiftWithToken(giftInfo, count, userCount, isFreeGift, isFansGroupGift, batchCount, sendSessionCallback);
    }

    @Override
    protected String getUsePackageItemUrl() {
        return LiveApi.getInstance().getUsePackageItemInHallUrl();
    }

    @Override
    protected Map<String, String> buildUsePackageItemParams(long itemId, long giftId, long expireTime, int amount) {
        Map<String, String> params = new HashMap<>();
        ConchHallGiftDialog dialog = getDialog();
        if (dialog != null) {
            List<GiftReceiverItem> selectedUsers = dialog.getSelectedUsers();
            if (dialog.getIfNeedMicUidParam() && selectedUsers != null && selectedUsers.size() > 0) {
                params.put("micUid", String.valueOf(selectedUsers.get(0).uid));
            }
            params.put("anchorUid", String.valueOf(dialog.getRoomUid()));
            params.put("roomId", String.valueOf(dialog.getRoomId()));
        }
        params.put("itemId", String.valueOf(itemId));
        params.put("amount", String.valueOf(amount));
        if (expireTime > 0) {
            params.put("expireAtTimestamp", String.valueOf(expireTime));
        }
        return params;
    }

    /**
     * Also pushed to the companion so coin-gift requests use the same room uid.
     */
    public void setRoomUid(long roomUid) {
        mRoomUid = roomUid;
        if (mUGCCoinGiftLoader != null) {
            mUGCCoinGiftLoader.setRoomUid(mRoomUid);
        }
    }

    @Override
    public void setDialog(ConchHallGiftDialog dialog) {
        super.setDialog(dialog);
        if (mUGCCoinGiftLoader != null) {
            mUGCCoinGiftLoader.setDialog(dialog);
        }
    }

    public UGCCoinGiftLoader getUGCCoinGiftLoader() {
        return mUGCCoinGiftLoader;
    }

    @Override
    protected String getGiftListUrl() {
        return LiveApi.getInstance().getLiveGiftListBySendTypeUrl();
    }

    @Override
    public int getDefaultPageIndex() {
        return 0;
    }

    @Override
    public int getPackageCategory() {
        return 4;
    }

    @Override
    public GiftInfoCombine.GiftInfo getGiftCompat(CommonEntGiftMessage message) {
        if (message.mPayType == 0) {
            return super.getGift(message.mGiftId);
        } else if (mUGCCoinGiftLoader != null) {
            return mUGCCoinGiftLoader.getGift(message.mGiftId);
        }
        return null;
    }

    @Override
    public String getGiftPathCompat(CommonEntGiftMessage message) {
        if (message.mPayType == 0) {
            return super.getGiftPath(message.mGiftId);
        } else if (mUGCCoinGiftLoader != null) {
            return mUGCCoinGiftLoader.getGiftPath(message.mGiftId);
        }
        return null;
    }

    @Override
    public String getGiftNameCompat(CommonEntGiftMessage message) {
        if (message.mPayType == 0) {
            return super.getGiftName(message.mGiftId);
        } else if (mUGCCoinGiftLoader != null) {
            return mUGCCoinGiftLoader.getGiftName(message.mGiftId);
        }
        return null;
    }

    @Override
    public GiftInfoCombine.GiftInfo getGift(long id) {
        return super.getGift(id);
    }

    @Override
    public String getGiftPath(long id) {
        return super.getGiftPath(id);
    }

    @Override
    public String getGiftName(long id) {
        return super.getGiftName(id);
    }

    @Override
    public boolean isNeedGift() {
        return true;
    }

    @Override
    public boolean isNeedPackage() {
        return true;
    }
}
