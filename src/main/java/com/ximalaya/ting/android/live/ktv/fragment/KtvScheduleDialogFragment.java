/*
 * Shows a slide-up panel with a schedule's rule title and text and a favorite toggle for an
 * entertainment hall. The static show method closes any panel it opened before, sizes the new one
 * from the screen height, hands it the ScheduleInfo and displays it. loadData then fills in the
 * texts from that info and wires up the toggle. favoriteOrNot sends the opposite of the current
 * favorite state to the server and, on success, flips the local flag and redraws the label.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment;
import com.ximalaya.ting.android.host.manager.handler.HandlerManager.HandlerUtil;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.view2.VerticalSlideUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveContextUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.ktv.R;
import com.ximalaya.ting.android.live.ktv.request.KtvRoomApi;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * 电台模式的排期图弹窗
 */
public class KtvScheduleDialogFragment extends BaseVerticalSlideContentFragment {

    /**
     * Holds the last wrapper opened by show, across all instances, so a new call can close a panel
     * that is still showing.
     */
    private static VerticalSlideUtil.VerticalSlideWrapper<KtvScheduleDialogFragment> sharedDialog;
    /**
     * Put in place by show before display; loadData does nothing without it.
     */
    KtvScheduleDialogFragment.ScheduleInfo scheduleInfo;
    private TextView ruleTitleView;
    private TextView ruleContentView;
    private TextView favoriteView;

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_layout_ktv_schedule;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        ruleTitleView = (TextView) findViewById(R.id.live_tv_ent_rule_title);
        ruleContentView = (TextView) findViewById(R.id.live_tv_ent_rule_content);
        favoriteView = (TextView) findViewById(R.id.live_tv_ent_radio_favorite);
        // The scroll view is bound to the slide container so it knows which inner view scrolls.
        bindSubScrollerView((ScrollView) findViewById(R.id.live_radio_scroll_view));
    }

    @Override
    protected void loadData() {
        if (scheduleInfo == null) {
            return;
        }
        UIStateUtil.setText(ruleTitleView, scheduleInfo.ruleTitle);
        UIStateUtil.setText(ruleContentView, scheduleInfo.ruleContent);
        favoriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favoriteOrNot();
            }
        });
        updateFavoriteState();
    }

    final void favoriteOrNot() {
        // A logged-out user has the panel closed first, and the login page opens 200 ms later on
        // the handler.
        if (!UserInfoMannage.hasLogined()) {
            dismiss();
            HandlerUtil.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserInfoMannage.gotoLogin(mActivity);
                }
            }, 200);
            return;
        }
        if (scheduleInfo == null) {
            return;
        }
        // The request carries the desired new state, which is the opposite of favorited. The local
        // flag changes only in onSuccess, so on error the label stays as it was and a toast shows
        // the message.
        KtvRoomApi.favoriteEntHallRoom(!scheduleInfo.favorited, scheduleInfo.entHallId,
                new IDataCallBack<Boolean>() {
                    @Override
                    public void onSuccess(@Nullable Boolean object) {
                        if (scheduleInfo != null) {
                            // The flag is flipped rather than set from the returned Boolean, which
                            // may be null.
                            scheduleInfo.favorited = !scheduleInfo.favorited;
                        }
                        updateFavoriteState();
                    }

                    @Override
                    public void onError(int code, String message) {
                        showToastShort(message);
                    }
                });
    }

    final void updateFavoriteState() {
        if (favoriteView != null && scheduleInfo != null) {
            String text = "收藏";

            // "收藏" in dark text when not favorited, and "已收藏" in light gray once favorited.
            int color = Color.parseColor("#191919");
            if (scheduleInfo.favorited) {
                text = "已收藏";
                color = Color.parseColor("#B1B1B1");
            }
            favoriteView.setText(text);
            favoriteView.setTextColor(color);
        }
    }

    public static void show(Context context, FragmentManager manager, KtvScheduleDialogFragment.ScheduleInfo scheduleInfo) {
        if (scheduleInfo == null) {
            return;
        }
        context = LiveContextUtil.getValidContext(context);
        if (sharedDialog != null && sharedDialog.isShowing()) {
            sharedDialog.dismiss();
        }
        // The height scales 280 on a 667-unit reference screen. For example, a 1334 px tall screen
        // gives 1334 / 667 * 280 = 560 px.
        int dialogHeight = (int) (1.0f * BaseUtil.getScreenHeight(context) / 667 * 280);

        KtvScheduleDialogFragment instance = new KtvScheduleDialogFragment();
        instance.scheduleInfo = scheduleInfo;
        sharedDialog = VerticalSlideUtil.wrapFragment(instance);
        // The panel is made non-cancelable here.
        sharedDialog.setHeight(dialogHeight).setCancelable(false);
        if (context.getResources() != null) {
            sharedDialog.setBackground(context.getResources().getDrawable(R.drawable.live_common_bg_white_top_corner_15));
        }
        sharedDialog.show(manager, "notify_fans");
    }

    @Override
    protected String getPageLogicName() {
        return "电台模式排期弹窗";
    }

    /**
     * Passed by reference into the panel, so a successful toggle also changes favorited in the
     * caller's object.
     */
    public static class ScheduleInfo {
        public long entHallId;
        public String ruleTitle;
        public String ruleContent;
        public boolean favorited;

        public ScheduleInfo(long entHallId, String ruleTitle, String ruleContent, boolean favorited) {
            this.entHallId = entHallId;
            this.ruleTitle = ruleTitle;
            this.ruleContent = ruleContent;
            this.favorited = favorited;
        }

    }

}
