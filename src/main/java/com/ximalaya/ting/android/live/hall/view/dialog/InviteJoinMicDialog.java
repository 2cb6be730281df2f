/*
 * Shows a centered invitation to join the mic, with a user's avatar, nickname and tip text.
 * setUserInfo must run before the dialog is first created, because onCreate reads those fields
 * only once. Confirm sends reqInviteConnect and cancel sends reqInviteRejectReq through the
 * message manager. Each button closes the dialog at once without waiting for the reply, and only
 * an error that carries a message is shown, as a toast.
 */
package com.ximalaya.ting.android.live.hall.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntInviteConnectRsp;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

public class InviteJoinMicDialog extends XmBaseDialog {
    /**
     * Read only in onCreate and set through setUserInfo.
     */
    private long mUid;
    private String mNickName;
    private String mTips;

    /**
     * May be null; both buttons then just dismiss without sending anything.
     */
    private IEntMessageManager mEntMessageManager;

    public InviteJoinMicDialog(@NonNull Context context, IEntMessageManager entMessageManager) {
        super(context, R.style.LiveHalfTransparentDialog);
        mEntMessageManager = entMessageManager;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.live_dialog_ent_inivite_join_mic);
        final Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.component_album_bg_trans);
            // Touches outside do not close the dialog, so the choice goes through the two buttons.
            setCanceledOnTouchOutside(false);

            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        RoundImageView imageView = findViewById(R.id.live_invite_avatar);
        ChatUserAvatarCache.self().displayImage(imageView, mUid, R.drawable.host_anchor_default_img);
        TextView nickNameTv = findViewById(R.id.live_invite_nick_name);
        // An empty nickname or tip keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(mNickName)) {
            nickNameTv.setText(mNickName);
        }
        TextView tipsTv = findViewById(R.id.live_invite_tips);
        if (!TextUtils.isEmpty(mTips)) {
            tipsTv.setText(mTips);
        }
        findViewById(R.id.live_invite_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that OneClickHelper rejects do nothing.
                if (!OneClickHelper.getInstance().onClick(v)) {
                    return;
                }
                // Without a manager, or a main activity to check the network against, the dialog
                // just closes.
                if (mEntMessageManager == null || BaseApplication.getMainActivity() == null) {
                    dismiss();
                    return;
                }
                // With no network the request is skipped, and a network-error toast is shown
                // before closing.
                if (!NetworkUtils.isNetworkAvaliable(BaseApplication.getMainActivity())) {
                    CustomToast.showFailToast(R.string.host_network_error);
                    dismiss();
                    return;
                }
                mEntMessageManager.reqInviteConnect(new ChatRoomConnectionManager.ISendResultCallback<CommonEntInviteConnectRsp>() {
                    @Override
                    public void onSuccess(@Nullable CommonEntInviteConnectRsp rsp) {

                    }

                    @Override
                    public void onError(int code, String message) {
                        if (!TextUtils.isEmpty(message)) {
                            CustomToast.showFailToast(message);
                        }
                    }
                });
                // Dismissed right after sending, so an error toast may appear after the dialog is
                // gone.
                dismiss();
            }
        });
        findViewById(R.id.live_invite_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!OneClickHelper.getInstance().onClick(v)) {
                    return;
                }
                if (mEntMessageManager == null || BaseApplication.getMainActivity() == null) {
                    dismiss();
                    return;
                }
                if (!NetworkUtils.isNetworkAvaliable(BaseApplication.getMainActivity())) {
                    CustomToast.showFailToast(R.string.host_network_error);
                    dismiss();
                    return;
                }
                // Same guards as confirm, but this sends the rejection request.
                mEntMessageManager.reqInviteRejectReq(new ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp>() {
                    @Override
                    public void onSuccess(@Nullable BaseCommonChatRsp rsp) {

                    }

                    @Override
                    public void onError(int code, String message) {
                        if (!TextUtils.isEmpty(message)) {
                            CustomToast.showFailToast(message);
                        }
                    }
                });
                dismiss();
            }
        });
    }

    /**
     * Only stores the values; calling it after the dialog has been created does not update the
     * shown views.
     */
    public void setUserInfo(String nickName, long uid, String tips) {
        mNickName = nickName;
        mUid = uid;
        mTips = tips;
    }
}
