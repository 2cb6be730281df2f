/*
 * Adapter for the horizontal row of daily login states in the coin task header. Each DayState is
 * bound to a LoginStateHolder. Days already logged in get a yellow rounded background, white text
 * and a "got" icon, while other days get a grey background, dark text and a coin icon. The last
 * item always swaps its icon for a gift image loaded from giftUrl and its text for giftTitle. The
 * two drawable getters build their shapes lazily and cache them in the adapter's fields.
 */
package com.ximalaya.ting.android.main.coin.fragment.tasklist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.main.coin.model.AppLoginState;

import java.util.List;

public class CoinTaskLoginStateAdapter extends HolderRecyclerAdapter<AppLoginState.DayState, CoinTaskLoginStateAdapter.LoginStateHolder> {

    protected Drawable mLoginDrawable;
    protected Drawable mNotLoginDrawable;
    protected Animation mAnimation;

    public CoinTaskLoginStateAdapter(Context context, List<AppLoginState.DayState> list) {
        super(context, list);
        mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.host_play_rotate);
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        // A single view type, 0, so every item uses the same layout and holder.
        registerTypeAndHolderClazz(0, R.layout.host_main_layout_item_coin_login_state, LoginStateHolder.class);
    }

    @Override
    protected void onBindDataToViewHolder(LoginStateHolder loginStateHolder, AppLoginState.DayState dayState, int i) {
        // Both branches set the icon, the text colour and the background, because holders are
        // recycled and a missing setting would keep the previous day's look.
        if(dayState.login){
            loginStateHolder.icon.setImageResource(R.drawable.host_icon_coin_got_state);
            loginStateHolder.num.setTextColor(Color.WHITE);
            GradientDrawable drawable = DrawableUtil.newShapeBuilder()
                    .setColors(new int[]{Color.parseColor("#FFD300"), Color.parseColor("#FFD300")})
                    .setOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
                    .setCornerRadius((float) BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 8.f))
                    .build();
            loginStateHolder.iconLayout.setBackground(drawable);
        }else{
            GradientDrawable drawable = DrawableUtil.newShapeBuilder()
                    .setColor(Color.parseColor("#EFEFEF"))
                    .setCornerRadius((float) BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 8.f))
                    .build();
            loginStateHolder.num.setTextColor(Color.parseColor("#212121"));
            loginStateHolder.icon.setImageResource(R.drawable.host_main_live_img_icon_conch_coin);
            loginStateHolder.iconLayout.setBackground(drawable);

        }
        // For example, a coinValue of 10 is shown as "+10".
        loginStateHolder.num.setText("+"+dayState.coinValue);

        // the last day shows the gift instead of coins
        if (i == mDataList.size() -1) {
            // The local gift icon is set first and stays on screen unless the image from giftUrl
            // is displayed over it.
            loginStateHolder.icon.setImageResource(R.drawable.host_icon_task_get_gift);
            DisplayUtil.obtainBuilder()
                    .setTarget(loginStateHolder.icon)
                    .setUrl(dayState.giftUrl)
                    .display();
            loginStateHolder.num.setText(dayState.giftTitle);
        }
    }

    @Override
    protected void onClick(View view, LoginStateHolder loginStateHolder, int i, AppLoginState.DayState dayState) {

    }

    /**
     * Looks up its three views once and gives the icon layout a white rounded background; binding
     * then replaces that background for every day.
     */
    public static class LoginStateHolder extends SimpleViewHolder {
        public ImageView icon;
        public TextView num;
        public View iconLayout;


        public LoginStateHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.main_app_login_day_state_icon);
            num = itemView.findViewById(R.id.main_app_login_day_state);
            iconLayout = itemView.findViewById(R.id.main_app_login_coin_icon_layout);
            iconLayout.setBackground(getLoginDrawable());
        }
        /**
         * Builds a new drawable on every call, unlike the adapter's cached method of the same
         * name.
         */
        public Drawable getLoginDrawable() {
            return DrawableUtil.newShapeBuilder()
                    .setColor(Color.WHITE)
                    .setCornerRadius((float) BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 5))
                    .build();
        }
    }

    /**
     * Built on first use and then reused; the colour is a partly transparent grey.
     */
    public Drawable getLoginDrawable() {
        if (mLoginDrawable == null) {
            mLoginDrawable = DrawableUtil.newShapeBuilder()
                    .setColor(Color.parseColor("#44cccccc"))
                    .setCornerRadius((float) BaseUtil.dp2px(mContext, 5))
                    .build();
        }
        return mLoginDrawable;
    }

    /**
     * Cached the same way as getLoginDrawable, with a white rounded shape.
     */
    public Drawable getNotLoginDrawable() {
        if (mNotLoginDrawable == null) {
            mNotLoginDrawable = DrawableUtil.newShapeBuilder()
                    .setColor(Color.WHITE)
                    .setCornerRadius((float) BaseUtil.dp2px(mContext, 5))
                    .build();
        }
        return mNotLoginDrawable;
    }
}
