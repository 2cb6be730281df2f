/*
 * Push popup for chat messages that shows an avatar, a nickname and a one-line message preview
 * inside the base window's content frame. The base constructor calls init, which calls initViews
 * here, so the three views are created while super(context) is still running. The view fields have
 * no initializers, so the views assigned there are not reset when this constructor continues.
 * bindData fills them from a ChatPushBean and ignores any other data type.
 */
package com.ximalaya.ting.android.host.manager.push;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.data.model.push.ChatPushBean;

import me.jessyan.autosize.utils.AutoSizeUtils;

class ChatPushWindow extends PushWindow {
    private RoundImageView avatarView;
    private TextView nicknameView;
    private TextView messageView;

    ChatPushWindow(Context context) {
        super(context);
    }

    @Override
    void initViews(FrameLayout contentView) {
        avatarView = new RoundImageView(context);
        nicknameView = new TextView(context);
        messageView = new TextView(context);

        // A 20dp corner radius on the 40dp-square avatar rounds it into a circle, framed by a 1dp
        // white border.
        avatarView.setCornerRadius(AutoSizeUtils.dp2px(context, 20));
        avatarView.setBorderColor(0xFFFFFFFF);
        avatarView.setBorderWidth(AutoSizeUtils.dp2px(context, 1));

        // Nickname and message are each cut to one line with a trailing ellipsis, so long text
        // never grows the popup.
        nicknameView.setTextColor(ContextCompat.getColor(context, R.color.host_color_212121));
        nicknameView.setTextSize(15);
        nicknameView.setTypeface(Typeface.DEFAULT_BOLD);
        nicknameView.setSingleLine(true);
        nicknameView.setEllipsize(TextUtils.TruncateAt.END);

        messageView.setTextColor(ContextCompat.getColor(context, R.color.host_color_99212121));
        messageView.setTextSize(14);
        messageView.setSingleLine(true);
        messageView.setEllipsize(TextUtils.TruncateAt.END);

        // Every position is an absolute margin in the FrameLayout. The avatar sits 15dp from the
        // left and is centered vertically.
        FrameLayout.LayoutParams avatarParam = new FrameLayout.LayoutParams(AutoSizeUtils.dp2px(context, 40), AutoSizeUtils.dp2px(context, 40));
        avatarParam.gravity = Gravity.CENTER_VERTICAL;
        avatarParam.leftMargin = AutoSizeUtils.dp2px(context, 15);
        contentView.addView(avatarView, avatarParam);

        FrameLayout.LayoutParams nicknameParam = new FrameLayout.LayoutParams(AutoSizeUtils.dp2px(context, 200), AutoSizeUtils.dp2px(context, 40));
        // Text starts at 67dp, which is the 15dp avatar margin plus the 40dp avatar plus a 12dp
        // gap.
        nicknameParam.leftMargin = AutoSizeUtils.dp2px(context, 67);
        nicknameParam.topMargin = AutoSizeUtils.dp2px(context, 18);
        contentView.addView(nicknameView, nicknameParam);

        FrameLayout.LayoutParams messageParam = new FrameLayout.LayoutParams(AutoSizeUtils.dp2px(context, 200), AutoSizeUtils.dp2px(context, 40));
        messageParam.leftMargin = AutoSizeUtils.dp2px(context, 67);
        // The message box starts 22dp below the nickname box (40dp top versus 18dp), in the same
        // 200dp-wide column.
        messageParam.topMargin = AutoSizeUtils.dp2px(context, 40);
        contentView.addView(messageView, messageParam);
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    protected void bindData(Object data) {
        super.bindData(data);
        if (data instanceof ChatPushBean) {
            // host_ic_avatar_default is passed to the image loader as the fallback image for the
            // avatar URL.
            ImageManager.from(context).displayImage(avatarView, ((ChatPushBean) data).getAvatar(), R.drawable.host_ic_avatar_default);
            nicknameView.setText(((ChatPushBean) data).getNickName());
            messageView.setText(((ChatPushBean) data).getMsg());
        }
    }
}
