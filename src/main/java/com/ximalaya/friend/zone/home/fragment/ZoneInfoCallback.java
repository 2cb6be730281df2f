/*
 * Receives the circle detail response for CommunityInfoFragment and writes it into that fragment's
 * fields and views. On success it stores the model, fills the header, rebuilds the owner card with
 * avatar, label and nickname, and sets the join button from membership and ownership. On error it
 * toasts the message and shows the network-error state. Both paths first check canUpdateUi, so a
 * response that arrives after the page can no longer update does nothing.
 */
package com.ximalaya.friend.zone.home.fragment;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ximalaya.friend.zone.home.model.ZoneInfoModel;
import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.common.TimeHelper;
import com.ximalaya.ting.android.main.common.model.dynamic.AuthorInfo;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class ZoneInfoCallback implements IDataCallBack<ZoneInfoModel> {
        final CommunityInfoFragment fragment;

        ZoneInfoCallback(CommunityInfoFragment communityInfoFragment) {
            this.fragment = communityInfoFragment;
        }

        @Override
        public void onSuccess(@Nullable ZoneInfoModel zoneInfoModel) {
            if (!fragment.canUpdateUi()) {
                return;
            }
            // Stored before the null check, so a null response also clears zoneInfo, and the later
            // click handling then shows no exit dialog.
            fragment.zoneInfo = zoneInfoModel;
            if (zoneInfoModel == null) {
                fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
                return;
            }
            fragment.infoScrollView.setVisibility(View.VISIBLE);
            fragment.nameView.setText(zoneInfoModel.name);
            // Despite the view's name, this line shows the creation time, prefixed with "created
            // at" and formatted from createAt, in grey.
            fragment.memberCountView.setText("创建于" + TimeHelper.formatTime(zoneInfoModel.createAt));
            fragment.memberCountView.setTextColor(Color.parseColor("#808080"));
            fragment.introView.setText(zoneInfoModel.introduction);
            DisplayUtil.obtainBuilder()
                    .setUrl(zoneInfoModel.avatar)
                    .setPlaceholder(R.drawable.main_admin_avatar_default)
                    .setTarget(fragment.avatarView)
                    .display();

            AuthorInfo master = zoneInfoModel.master;
            if (master != null) {
                // Cleared first, so a later successful load replaces the owner card instead of
                // adding a second one.
                fragment.adminAvatarLayout.removeAllViews();
                LinearLayout linearLayout = new LinearLayout(fragment.mContext);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER);

                RoundImageView roundImageView = new RoundImageView(fragment.mContext);
                roundImageView.setCornerRadius(BaseUtil.dp2px(fragment.mContext, 50));
                DisplayUtil.obtainBuilder()
                        .setUrl(master.avatar)
                        .setPlaceholder(R.drawable.main_admin_avatar_default)
                        .setTarget(roundImageView)
                        .display();
                // The avatar is 52dp square, and its 50dp corner radius is converted to pixels the
                // same way.
                int roundWH = BaseUtil.dp2px(fragment.mContext, 52);
                linearLayout.addView(roundImageView, new LinearLayout.LayoutParams(roundWH,roundWH));

                int padding = BaseUtil.dp2px(fragment.mContext, 2);
                TextView textView = new TextView(fragment.mContext);
                textView.setBackground(ContextCompat.getDrawable(fragment.mContext, R.drawable.zone_shape_bg_owner));
                textView.setTextSize(12);
                textView.setText("吧主");
                textView.setTextColor(ContextCompat.getColor(fragment.mContext, R.color.dynamic_color_06eee5));
                textView.setPadding(padding, 0, padding , 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The negative 10dp top margin pulls the owner label up over the bottom of the
                // avatar.
                params.topMargin = -BaseUtil.dp2px(fragment.mContext, 10);
                linearLayout.addView(textView, params);

                TextView name = new TextView(fragment.mContext);
                name.setText(master.nickname);
                name.setTextSize(14);
                name.setTextColor(Color.parseColor("#ccffffff"));
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params1.topMargin = BaseUtil.dp2px(fragment.mContext, 8);

                linearLayout.addView(name, params1);
                // The whole card is the click target, so tapping the avatar, label or name opens
                // this owner's profile through AuthorClickListener.
                linearLayout.setOnClickListener(new AuthorClickListener(ZoneInfoCallback.this, master));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = BaseUtil.dp2px(fragment.mContext, 15);
                // Each card gets a 15dp right margin inside the horizontally scrolling admin row.
                fragment.adminAvatarLayout.addView(linearLayout, layoutParams);
            }

            // Set before the button text, so the text and the click handling both follow the
            // latest response.
            fragment.inCircle = zoneInfoModel.inCircle;
            boolean isMaster = false;
            // The viewer counts as the owner only when a master exists and its uid equals the
            // logged-in uid.
            if (zoneInfoModel.master != null && UserInfoMannage.getUid() == zoneInfoModel.master.uid) {
                isMaster = true;
            }
            if (isMaster) {
                // The owner gets no join or leave button. INVISIBLE keeps its space, and its text
                // is left unchanged.
                fragment.joinButton.setVisibility(View.INVISIBLE);
            } else {
                fragment.joinButton.setText(fragment.inCircle ? "退出社区" : "加入社区");
            }
            // OK is reported only after all views and fields have been set.
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        }

        @Override
        public void onError(int i, String s) {
            if (!fragment.canUpdateUi()) {
                return;
            }
            CustomToast.showFailToast(s);
            // The details are hidden but keep their space in the layout, and the page switches to
            // the network-error state.
            fragment.infoScrollView.setVisibility(View.INVISIBLE);
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
        }
    }
