package com.ximalaya.ting.android.live.hall.view.gift;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.EncryptHelper;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.common.lib.request.LiveApi;
import com.ximalaya.ting.android.live.common.lib.gift.panel.BaseGiftLoader;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftSendResult;
import com.ximalaya.ting.android.live.hall.request.ConchRoomRequest;
import com.ximalaya.ting.android.live.hall.request.ConchUrls;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 厅礼物的加载与赠送
 */
public class UGCCoinGiftLoader extends BaseGiftLoader<ConchHallGiftDialog> {

    private long mRoomUid;
    public final static int GIFT_CATEGORY_HALL = 100;

    /**
     * Used only for the giftType 1000 path. It calls the base builder directly, so it sends one
     * receiverUid instead of this class's comma-joined receiverUids.
     */
    protected HashMap<String, String> buildCoinSendCommonGiftParams(int giftNum, GiftInfoCombine.GiftInfo giftItem, long followMoment, boolean contributionRequestDelay, boolean autoSendingFromBatchGift, long unifiedNo) {
        HashMap<String, String> params = super.buildSendCommonGiftParams(giftNum, giftItem, followMoment, contributionRequestDelay, autoSendingFromBatchGift, unifiedNo);
        ConchHallGiftDialog dialog = getDialog();
        if (dialog != null && params != null) {
            params.put("roomId", dialog.getRoomId() + "");
            params.put("ownerUid", dialog.getRoomUid() + "");
        }

        // Only the first item with isSelected set becomes receiverUid. If none is marked, the key
        // is left out.
        if (getDialog()!=null && params!=null){
            List<GiftReceiverItem> selectedUsers = ((ConchHallGiftDialog) getDialog()).getSelectedUsers();
            if (selectedUsers!=null && selectedUsers.size()>0){
                for (GiftReceiverItem item :selectedUsers){
                    if (item.isSelected()){
                        params.put("receiverUid", String.valueOf(item.uid));
                        break;
                    }
                }
            }
        }
        return params;
    }

    @Override
    protected HashMap<String, String> buildLoadGiftListParams() {
        HashMap<String, String> param = super.buildLoadGiftListParams();
        // Stays 0 if setRoomUid was never called.
        param.put("anchorUid", mRoomUid + "");
        return param;
    }

    @Override
    protected HashMap<String, String> buildSendCommonGiftParams(int giftNum, GiftInfoCombine.GiftInfo menuItem, long followMoment, boolean contributionRequestDelay, boolean autoSendingFromBatchGift, long unifiedNo) {
        HashMap<String, String> requestParams = super.buildSendCommonGiftParams(giftNum, menuItem, followMoment, contributionRequestDelay, autoSendingFromBatchGift, unifiedNo);
        ConchHallGiftDialog dialog = getDialog();
        if (dialog == null || requestParams == null) {
            return requestParams;
        }

        requestParams.put("roomId", dialog.getRoomId() + "");
        requestParams.put("ownerUid", dialog.getRoomUid() + "");

        List<GiftReceiverItem> selectedUsers = dialog.getSelectedUsers();

        StringBuilder builder = new StringBuilder();
        // Joins receiver uids in selection order, e.g. 11, 22, 33 -> "11,22,33". An empty list
        // gives "".
        for (int index = 0; index < selectedUsers.size(); index++) {
            builder.append(selectedUsers.get(index).uid);
            if (index < selectedUsers.size() - 1) {
                builder.append(",");
            }
        }
        requestParams.put("receiverUids", builder.toString());
        // Drops any single-receiver key so the request carries only the list.
        requestParams.remove("receiverUid");

        return requestParams;
    }

    @Override
    protected Map<String, String> buildUsePackageItemParams(long itemId, long anchorUid, long expireAtTimestamp, int number) {
        Map<String, String> requestMap = new HashMap<>();
        ConchHallGiftDialog dialog = getDialog();
        if (dialog != null) {
            List<GiftReceiverItem> selectedUsers = dialog.getSelectedUsers();

            // micUid is sent only when the dialog asks for it, and it uses the first selected user
            // only.
            if (dialog.getIfNeedMicUidParam() && selectedUsers != null && selectedUsers.size() > 0) {
                requestMap.put("micUid", String.valueOf(selectedUsers.get(0).uid));
            }

            requestMap.put("anchorUid", String.valueOf(dialog.getRoomUid()));
            requestMap.put("roomId", String.valueOf(dialog.getRoomId()));
        }
        requestMap.put("itemId", String.valueOf(itemId));
        requestMap.put("amount", String.valueOf(number));
        // A timestamp of 0 or below means no expiry, and the key is omitted.
        if (expireAtTimestamp > 0) {
            requestMap.put("expireAtTimestamp", String.valueOf(expireAtTimestamp));
        }

        return requestMap;
    }

    @Override
    protected boolean checkSendParams(GiftInfoCombine.GiftInfo giftItem, int giftNum) {
        ConchHallGiftDialog dialog = getDialog();
        // Any non-empty selection passes, even if no item has isSelected set.
        if (dialog != null && dialog.getSelectedUsers() != null && dialog.getSelectedUsers().size() > 0) {
            return true;
        } else {
            CustomToast.showFailToast("请选择赠送人");
            return false;
        }
    }

    @Override
    public int getDefaultPageIndex() {
        return 0;
    }

    @Override
    public int getGiftCategory() {
        return GIFT_CATEGORY_HALL;
    }

    @Override
    protected String getGiftListUrl() {
        return ConchUrls.getInstance().getGiftListUrl();
    }

    @Override
    public int getPackageCategory() {
        return 4;
    }

    @Override
    protected String getSendGiftUrl(int giftType) {
        // 1000 must match the check in sendGiftWithToken, which routes that type through
        // sendConchCoinGiftWithToken.
        if (giftType == 1000) {
            return ConchUrls.getInstance().sendGiftUrl();
        } else {
            return LiveApi.getInstance().getSendHallGiftUrl();
        }
    }

    @Override
    public String getSendType() {
        return "5";
    }

    @Override
    protected String getUsePackageItemUrl() {
        return LiveApi.getInstance().getUsePackageItemInHallUrl();
    }

    @Override
    public boolean isNeedGift() {
        return true;
    }

    @Override
    public boolean isNeedPackage() {
        return true;
    }

    protected void sendConchCoinGiftWithToken(final GiftInfoCombine.GiftInfo giftItem, final int giftUserNum,
                                              final long followMoment, final boolean contributionRequestDelay,
                                              final boolean autoSendingFromBatchGift, final long unifiedNo, final GiftSendSessionCallback callback) {
        // Taken before the params are built, so the reported response times include that work.
        final long clickTime = System.currentTimeMillis();

        HashMap<String, String> requestParams = buildCoinSendCommonGiftParams(giftUserNum, giftItem, followMoment,
                contributionRequestDelay, autoSendingFromBatchGift, unifiedNo);

        // Signing happens before the consecutive keys and the unsigned params are added, so those
        // values are outside the signature. Moving the puts above this call would change what gets
        // signed.
        EncryptHelper.signParams(requestParams);

        if (autoSendingFromBatchGift) {
            requestParams.put("conseUnifiedNo", unifiedNo + "");
            requestParams.put("consecutive", "true");
        } else {
            // A fans gift with delayed contribution, sent outside a batch, is marked explicitly
            // non-consecutive with an empty unified number.
            if (contributionRequestDelay && giftItem.isFansGift()) {
                requestParams.put("consecutive", "false");
                requestParams.put("conseUnifiedNo", "");
            }
        }

        buildUnSignatureSendCommonGiftParams(requestParams);
        // The check runs only after params are built. On failure it returns without invoking the
        // callback.
        if (!checkSendParams(giftItem, giftUserNum)) {
            return;
        }

        ConchRoomRequest.sendGift(getSendGiftUrl(giftItem.giftType), requestParams,
                new IDataCallBack<GiftSendResult>() {
                    @Override
                    public void onError(int code, String message) {
                        XmLogger2.log("GiftPreLoader", "sendGiftWithToken onError" + code + message);
                        if (callback != null) {
                            callback.onSendFail(code, message);
                        }
                        // Missing message, network detail or DNS are written as empty strings, so
                        // the report format stays fixed.
                        String xdcsErrorInfo = "SendGift_FailLog"
                                + "| Type: android"
                                + "| ErrorCode: " + code
                                + "| ErrorMsg: " + (TextUtils.isEmpty(message) ? "" : message)
                                + "| responseTime :" + (System.currentTimeMillis() - clickTime);
                        String netWorkDetail = NetworkUtils.getNetWorkDetailStr(BaseApplication.getMyApplicationContext());
                        xdcsErrorInfo += ("| NetWorkInfo: " + (TextUtils.isEmpty(netWorkDetail) ? "" : netWorkDetail));
                        String dnsStr = NetworkUtils.getDnsStr();
                        xdcsErrorInfo += ("| DNS: " + (TextUtils.isEmpty(dnsStr) ? "" : dnsStr));

                        XDCSCollectUtil.statErrorToXDCS("LiveGiftSend", xdcsErrorInfo);
                    }

                    @Override
                    public void onSuccess(GiftSendResult result) {
                        XmLogger2.log("GiftPreLoader", "sendGiftWithToken request success, response result :"
                                + (result != null ? result.toString() : null));
                        // A null result shows a toast, and the callback gets neither success nor
                        // failure.
                        if (result == null) {
                            CustomToast.showFailToast("送礼失败");
                        } else {
                            XmLogger2.log("GiftPreLoader", "sendGiftWithToken success" + result);

                            // 请求时间超过3秒
                            if (System.currentTimeMillis() - clickTime > 3000) {
                                String xdcsErrorInfo = "SendGift_SlowTimeLog" + "| Type: android" + "| responseTime :" + (System.currentTimeMillis() - clickTime);
                                String netWorkDetail = NetworkUtils.getNetWorkDetailStr(BaseApplication.getMyApplicationContext());
                                xdcsErrorInfo += ("| NetWorkInfo: " + (TextUtils.isEmpty(netWorkDetail) ? "" : netWorkDetail));
                                String dnsStr = NetworkUtils.getDnsStr();
                                xdcsErrorInfo += ("| DNS: " + (TextUtils.isEmpty(dnsStr) ? "" : dnsStr));
                                XDCSCollectUtil.statErrorToXDCS("LiveGiftSend", xdcsErrorInfo);
                            }
                            if (callback != null) {
                                callback.onSendSuccess(result.rank, result.contribution);
                            }
                        }
                    }
                });
    }

    @Override
    public void sendGiftWithToken(GiftInfoCombine.GiftInfo giftItem, int giftNum, long followMoment, boolean contributionRequestDelay, boolean autoSendingFromBatchGift, long uniteNo, GiftSendSessionCallback callback) {
        if (giftItem.giftType == 1000) {
            sendConchCoinGiftWithToken(giftItem, giftNum, followMoment, contributionRequestDelay, autoSendingFromBatchGift, uniteNo, callback);
        } else {
            super.sendGiftWithToken(giftItem, giftNum, followMoment, contributionRequestDelay, autoSendingFromBatchGift, uniteNo, callback);
        }
    }

    public void setRoomUid(long roomUid) {
        mRoomUid = roomUid;
    }
}
