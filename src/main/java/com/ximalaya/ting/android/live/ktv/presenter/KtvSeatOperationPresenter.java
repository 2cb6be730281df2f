/*
 * Each operation checks that there is a message manager, then sends the request with a callback
 * built by resultCallback. That callback carries a fixed failure text for the operation. Success
 * is silent. A refused result or a transport error shows a fail toast, using the server's reason
 * or message when it has one and the fixed text otherwise. A null message manager makes every
 * operation do nothing.
 */
package com.ximalaya.ting.android.live.ktv.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseModel;
import com.ximalaya.ting.android.live.common.lib.entity.LiveCommonResultModel;
import com.ximalaya.ting.android.live.ktv.components.IKtvSeatOperationPanelComponent;
import com.ximalaya.ting.android.live.ktv.manager.message.IKtvMessageManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Sends the seat operations (lock, hang up, mute, leave, leave the preside seat) through the
 * room's message manager; a refused or failed operation is shown as a toast.
 */
public class KtvSeatOperationPresenter implements IKtvSeatOperationPanelComponent.IPresenter {

    private final IKtvSeatOperationPanelComponent.IView view;
    /**
     * May be null. Then each request below is skipped, with no toast.
     */
    private final IKtvMessageManager messageManager;

    public KtvSeatOperationPresenter(IKtvSeatOperationPanelComponent.IView view, IKtvMessageManager messageManager) {
        this.view = view;
        this.messageManager = messageManager;
    }

    /**
     * failText is shown only when the server gives no reason or message.
     */
    private IDataCallBack<LiveCommonResultModel> resultCallback(final String failText) {
        return new IDataCallBack<LiveCommonResultModel>() {
            @Override
            public void onSuccess(@Nullable LiveCommonResultModel result) {
                // A null result or a successful one shows nothing. A refused result with an empty
                // reason shows failText; otherwise its reason is shown.
                if (result != null && !result.isSuccess()) {
                    CustomToast.showFailToast(TextUtils.isEmpty(result.reason) ? failText : result.reason);
                }
            }

            @Override
            public void onError(int code, String message) {
                CustomToast.showFailToast(TextUtils.isEmpty(message) ? failText : message);
            }
        };
    }

    @Override
    public void reqLockSeat(int seatNo, int occupyLeft, boolean unlock) {
        if (messageManager != null) {
            // unlock goes in as the isOpen flag and occupyLeft as the user type value. The failure
            // text follows unlock.
            messageManager.reqLockSeat(seatNo, unlock, occupyLeft, resultCallback(unlock ? "解锁麦位失败" : "锁定麦位失败"));
        }
    }

    @Override
    public void reqHungUp(long uid) {
        if (messageManager != null) {
            messageManager.reqHangUp(uid, resultCallback("抱下麦失败"));
        }
    }

    @Override
    public void reqMuteSelf(boolean mute) {
        if (messageManager != null) {
            // The text depends on the requested state: mute true uses the close-mic text, and
            // false uses the open-mic text. requestMute below works the same way.
            messageManager.reqMuteSelf(mute, resultCallback(mute ? "闭麦失败" : "开麦失败"));
        }
    }

    @Override
    public void requestMute(long uid, boolean mute) {
        if (messageManager != null) {
            messageManager.reqMute(uid, mute, resultCallback(mute ? "闭麦失败" : "开麦失败"));
        }
    }

    @Override
    public void unPreside() {
        if (messageManager != null) {
            messageManager.reqUnPreside(resultCallback("下主持麦失败"));
        }
    }

    @Override
    public void reqLeave() {
        if (messageManager != null) {
            messageManager.reqLeave(resultCallback("下麦失败"));
        }
    }

    /**
     * init, getModel and onDestroy do nothing, because this presenter holds no resources and has
     * no model.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public IBaseModel getModel() {
        return null;
    }

    @Override
    public void onDestroy() {
    }
}
