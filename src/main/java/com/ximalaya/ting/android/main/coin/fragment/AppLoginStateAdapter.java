/*
 * Binds a list of daily login-reward entries to grid cells. Each bind picks one of two looks from
 * the entry's login flag and fills in the reward text. The last position gets special handling:
 * that cell is widened to 124dp and shows a gift image loaded from a URL together with the gift
 * title. Each holder remembers the width it had on its first bind, so a recycled cell that once
 * showed the last entry gets its normal width back.
 */
package com.ximalaya.ting.android.main.coin.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.main.coin.model.AppLoginState;

import java.util.List;

public class AppLoginStateAdapter extends HolderRecyclerAdapter<AppLoginState.DayState, AppLoginStateAdapter.LoginStateHolder> {

    protected Animation mAnimation;
    protected Drawable mLoginDrawable, mNotLoginDrawable;

    public AppLoginStateAdapter(Context context, List<AppLoginState.DayState> list) {
        super(context, list);
        mAnimation = AnimationUtils.loadAnimation(mContext,R.anim.host_play_rotate);
    }

    public Drawable getLoginDrawable() {
        // Built on the first call and cached in the field, so later calls return the same drawable
        // instance. getNotLoginDrawable below works the same way.
        if(mLoginDrawable == null) {
            mLoginDrawable = DrawableUtil.newShapeBuilder()
                    .setColor(Color.parseColor("#44cccccc"))
                    .setRadius(BaseUtil.dp2px(mContext,5)).build();
        }

        return mLoginDrawable;
    }

    public Drawable getNotLoginDrawable() {
        if(mNotLoginDrawable == null) {
            mNotLoginDrawable = DrawableUtil.newShapeBuilder()
                    .setColor(Color.WHITE)
                    .setRadius(BaseUtil.dp2px(mContext,5)).build();
        }

        return mNotLoginDrawable;
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        // Registers a single view type, 0, with one layout, so every entry is bound through
        // LoginStateHolder.
        registerTypeAndHolderClazz(0, R.layout.main_layout_item_login_state, LoginStateHolder.class);
    }

    @Override
    protected void onBindDataToViewHolder(LoginStateHolder holder, AppLoginState.DayState model, int position) {

        // A logged-in entry gets the got-state icon, white text, a fully opaque label, a visible
        // sign tag and a yellow rounded background. Any other entry gets dark text, a label dimmed
        // to 0.35 alpha, a hidden tag and a light gray background.
        if(model.login) {
            holder.icon.setImageResource(R.drawable.host_icon_coin_got_state);
            holder.num.setTextColor(Color.WHITE);
            holder.mLoginDes.setAlpha(1f);
            holder.signTag.setVisibility(View.VISIBLE);
            // Both gradient colors are the same, so this draws as a solid fill with 8dp corners.
            Drawable drawable = DrawableUtil.newShapeBuilder()
                    .setColors(new int[]{Color.parseColor("#FFD300"), Color.parseColor("#FFD300")})
                    .setOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
                    .setRadius(BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 8)).build();
            holder.iconLayout.setBackground(drawable);
        } else {
            Drawable drawable = DrawableUtil.newShapeBuilder()
                    .setColor(Color.parseColor("#EFEFEF"))
                    .setRadius(BaseUtil.dp2px(BaseApplication.getMyApplicationContext(),8)).build();
            holder.num.setTextColor(Color.parseColor("#212121"));
            holder.mLoginDes.setAlpha(0.35f);
            // INVISIBLE rather than GONE keeps the tag's space in the layout.
            holder.signTag.setVisibility(View.INVISIBLE);
            holder.icon.setImageResource(R.drawable.host_main_live_img_icon_conch_coin);
            holder.iconLayout.setBackground(drawable);
        }

        // For example, coinValue 10 shows "+10". For the last position this text is later replaced
        // by the gift title.
        holder.num.setText("+"+model.coinValue);
        holder.mLoginDes.setText(model.dayOrderStr);

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // The width is captured before the last-item branch widens the cell, so the stored default
        // is the layout's own width. It is recorded once per holder and reused on every rebind.
        if(layoutParams != null && holder.defaultWidth == null) {
            holder.defaultWidth = layoutParams.width;
        }

        // The final entry (for example position 6 of 7) is widened to 124dp. The local gift icon
        // is set first, and the image from giftUrl is then requested into the same view.
        if(position == mDataList.size() - 1) {
            layoutParams.width = BaseUtil.dp2px(mContext, 124);
            holder.itemView.setLayoutParams(layoutParams);
            holder.icon.setImageResource(R.drawable.host_icon_task_get_gift);
            DisplayUtil.obtainBuilder().setTarget(holder.icon).setUrl(model.giftUrl).display();
            holder.num.setText(model.giftTitle);
        } else if(layoutParams != null && layoutParams.width != holder.defaultWidth) {
            layoutParams.width = holder.defaultWidth;
            holder.itemView.setLayoutParams(layoutParams);
        }

    }

    @Override
    protected void onClick(View view, LoginStateHolder holder, int position, AppLoginState.DayState model) {

    }

    public static class LoginStateHolder extends SimpleViewHolder {

        public ImageView icon;
        public TextView num;
        public View signTag;
        public View iconLayout;
        public TextView mLoginDes;
        /**
         * Boxed Integer so that null can mean no width has been recorded yet.
         */
        public Integer defaultWidth;

        public LoginStateHolder(View itemView) {
            super(itemView);
            this.signTag = itemView.findViewById(R.id.main_app_sign_tag);
            icon = (ImageView) itemView.findViewById(R.id.main_app_login_day_state_icon);
            num = (TextView) itemView.findViewById(R.id.main_app_login_day_state);
            iconLayout = itemView.findViewById(R.id.main_app_login_coin_icon_layout);
            mLoginDes = (TextView) itemView.findViewById(R.id.main_app_login_des);
            // Starts with a new white shape with 5dp corners; every bind then replaces this
            // background through iconLayout.setBackground.
            iconLayout.setBackground(getLoginDrawable());
        }

        /**
         * Unlike the adapter's method of the same name, this builds a new drawable on each call.
         */
        public Drawable getLoginDrawable() {
            Drawable loginDrawable = DrawableUtil.newShapeBuilder()
                    .setColor(Color.WHITE)
                    .setRadius(BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 5)).build();

            return loginDrawable;
        }
    }
}
