/*
 * Centered pop-up that shows a user's avatar, nickname and tip text, with confirm and cancel
 * buttons. setUserInfo only stores these values and onCreate reads them once, so they must be set
 * before the dialog is first shown. The message manager field is package-visible because both
 * click listeners read it to send the connect or reject request, and they treat null as "just
 * close".
 */
package com.ximalaya.ting.android.live.conchugc.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;

public class InviteJoinMicDialog extends XmBaseDialog {

    /**
     * When null, either button only dismisses the dialog.
     */
    IEntMessageManager mEntMessageManager;
    private String mNickName;
    /**
     * Stays 0 until setUserInfo runs, and is passed to the avatar cache along with a default image
     * resource.
     */
    private long mUid;

    private String mTips;

    public InviteJoinMicDialog(@NonNull Context context,IEntMessageManager entMessageManager) {
        super(context, R.style.LiveHalfTransparentDialog);
        mEntMessageManager = entMessageManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_dialog_conch_ent_inivite_join_mic);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.component_album_bg_trans);
            // Touches outside do not close it, so the user has to press one of the two buttons.
            setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        RoundImageView avatar = findViewById(R.id.live_invite_avatar);
        ChatUserAvatarCache.self().displayImage(avatar, mUid, R.drawable.host_anchor_default_img);
        TextView nickNameView = findViewById(R.id.live_invite_nick_name);
        // Without a nickname or tips, the text already in the layout stays in place.
        if (!TextUtils.isEmpty(mNickName)) {
            nickNameView.setText(mNickName);
        }
        TextView tipsView = findViewById(R.id.live_invite_tips);
        if (!TextUtils.isEmpty(mTips)) {
            tipsView.setText(mTips);
        }
        // Each listener keeps this dialog so it can reach mEntMessageManager and call dismiss.
        findViewById(R.id.live_invite_confirm).setOnClickListener(new ConfirmClickListener(this));
        findViewById(R.id.live_invite_cancel).setOnClickListener(new CancelClickListener(this));
    }

    public void setUserInfo(String nickName, long uid,String tips) {
        mNickName = nickName;
        mUid = uid;
        mTips = tips;
    }
}
