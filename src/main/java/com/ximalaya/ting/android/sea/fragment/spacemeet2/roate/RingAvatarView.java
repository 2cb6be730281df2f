/*
 * Builds one ring slot by inflating its item layout into this frame, rounding the avatar image,
 * and painting the background image with a rounded two-colour gradient. SpaceRingRankView sets the
 * avatar image, writes the position text in debug builds, and scales the avatar and background
 * together.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2.roate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.util.DrawableBuilder;
import com.ximalaya.ting.android.sea.R;

/**
 * 转盘头像
 */
public class RingAvatarView extends FrameLayout {
    public RoundImageView avatar;
    protected ImageView avatarBg;
    protected String ballUser;
    public TextView positionText;

    public RingAvatarView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public RingAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setBallUser(String ballUser) {
        this.ballUser = ballUser;
    }

    /**
     * The inflated layout is attached to this view, so itemView is this frame and the lookups
     * search its new children.
     */
    protected void initViews() {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.sea_item_space_ring_item, this);
        avatar = itemView.findViewById(R.id.sea_item_ring_avatar);
        avatar.setRoundBackground(true);
        // A 200 dp corner radius is more than half of the 105 dp slot SpaceRingRankView uses, so
        // the rounding yields a circle.
        avatar.setCornerRadius(BaseUtil.dp2px(getContext(), 200));
        positionText = itemView.findViewById(R.id.sea_item_ring_position);
        avatarBg = itemView.findViewById(R.id.sea_item_ring_avatar_bg);

        GradientDrawable gradientDrawable = DrawableBuilder.newShapeBuilder().startColor(Color.parseColor("#c22674")).endColor(Color.parseColor("#7d1faf")).cornerRadius((float) BaseUtil.dp2px(getContext(), 200)).build();
        avatarBg.setBackground(gradientDrawable);

    }

}
