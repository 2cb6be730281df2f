/*
 * Shows two one-time onboarding popups for new users of a live room: one under the topic button
 * and one above the chat button. Each popup is shown at most once, tracked by a boolean in
 * SharedPreferences, and its text comes from remote settings with a built-in fallback. When the
 * topic guide was already seen but the chat guide was not, a local broadcast is sent instead so
 * that a receiver can call showChatGuide. Both popups are kept in fields so dismissGuides can
 * close them, and each show posts a follow-up task three seconds later.
 */
package com.ximalaya.ting.android.live.conchugc.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

/**
 * 手机直播新用户引导管理器
 */
public class EntNewUserGuideManager {

    /**
     * Latest popup for each guide; null until the matching show method builds one, and replaced on
     * every show, so the dismiss methods only reach the newest instance.
     */
    PopupWindow topicPopup;
    PopupWindow chatPopup;


    /**
     * Holder idiom: the instance is created on first getInstance call, and class loading makes
     * that creation happen once across threads.
     */
    private static class SingletonHolder {
        private static final EntNewUserGuideManager INSTANCE = new EntNewUserGuideManager();
    }

    public static EntNewUserGuideManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private EntNewUserGuideManager() {
        //禁止外部new对象
    }

    /**
     * No-op when the popup was never built or is already hidden, so it is fine to call repeatedly.
     */
    final void dismissTopicPopup() {
        if (topicPopup != null && topicPopup.isShowing()) {
            topicPopup.dismiss();
        }
    }

    final void dismissChatPopup() {
        if (chatPopup != null && chatPopup.isShowing()) {
            chatPopup.dismiss();
        }
    }

    public void dismissGuides() {
        dismissTopicPopup();
        dismissChatPopup();
    }

    /**
     * 延迟2秒执行引导任务
     */
    final void delayChatButtonGuide(Context context) {
        // Posts a task holding this manager and the context to the main thread, to run after 2000
        // ms.
        ThreadUtil.postMainDelayed(new GuardianEffectBroadcastTask(this, context), 2000L);
    }

    public void showTopicGuide(View parent, View guideLayout) {
        try {


            // Without a context neither SharedPreferences nor inflation can work, so nothing is
            // shown.
            if (parent == null || parent.getContext() == null) return;
            final Context context = parent.getContext();
            // A true flag means the topic guide was shown in an earlier call or session.
            boolean isShowTopic = SharedPreferencesUtil.getInstance(context).getBoolean(
                    "live_conch_sp_radio_new_user_guide_topic");
            if (isShowTopic) {
                //若已显示过话题引导而未显示过聊天按钮引导，则发广播显示聊天按钮引导
                boolean isShownChatGuide = SharedPreferencesUtil.getInstance(context).getBoolean(
                        "live_conch_sp_radio_new_user_guide_chat_button");
                if (!isShownChatGuide) {
                    sendChatButtonBroadcast(context);
                }
                return;
            }
            // The flag is written before the popup is built, so an exception later in this method
            // still keeps the guide from appearing again.
            SharedPreferencesUtil.getInstance(context).saveBoolean("live_conch_sp_radio_new_user_guide_topic", true);

            topicPopup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View layout = LayoutInflater.from(context).
                    inflate(R.layout.live_dialog_conch_ent_guide_topic, null);
            topicPopup.setContentView(layout);
            TextView tvContent = layout.findViewById(R.id.live_tv_guide_topic_content);
            // Remote text may carry a literal backslash-n; replacing it turns, for example,
            // "A\\nB" into two lines. Null or empty text falls back to the built-in default.
            String guideFromRemote = EntSettingManager.getRadioNotice();
            if (!TextUtils.isEmpty(guideFromRemote)) {
                String str = guideFromRemote.replace("\\n", "\n");
                tvContent.setText(str);
            } else {
                tvContent.setText(DEFAULT_TOPIC_GUIDE_TEXT);
            }
            // Measuring with UNSPECIFIED gives the layout's natural size, which is needed for the
            // explicit popup size and for centring it.
            layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            topicPopup.setWidth(layout.getMeasuredWidth());
            topicPopup.setHeight(layout.getMeasuredHeight());
            topicPopup.setOutsideTouchable(false);
            topicPopup.setFocusable(false);
            topicPopup.setAnimationStyle(R.style.live_topic_scale_fade_in_out);
            // A fully transparent background, so only the inflated layout is visible.
            topicPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            topicPopup.setOnDismissListener(new PopupDismissListener(this, context));
            layout.setOnClickListener(new DismissClickListener(this));

            //显示在话题按钮下方中央
            int[] location = new int[2];
            parent.getLocationInWindow(location);

            int parentWidth = parent.getMeasuredWidth();
            int parentHeight = parent.getMeasuredHeight();
            int topicWidth = layout.getMeasuredWidth();
            int topicHeight = layout.getMeasuredHeight();
            int xOffset = BaseUtil.dp2px(context, 4);
            int yOffset = BaseUtil.dp2px(context, 9);

            // Centres the popup under the parent: with parent x=100, width 60 and popup width 200,
            // x = 100 - (200 - 60) / 2 = 30, so both centres sit at 130; y is the parent's bottom
            // edge plus 4dp.
            ToolUtil.showPopWindow(topicPopup, guideLayout, 0,
                    location[0] - (topicWidth - parentWidth) / 2,
                    location[1] + parentHeight + xOffset
            );

            // A follow-up task holding this manager runs on the main thread 3000 ms after the
            // popup appears.
            ThreadUtil.postMainDelayed(new GuideStepTask(this), 3000L);
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * isOldSP chooses which preference key tracks the chat guide, so the two entry points keep
     * separate once-only flags.
     */
    public void showChatGuide(View parent, View guideLayout, boolean isOldSP) {
        try {


            if (parent == null || parent.getContext() == null || guideLayout == null) return;
            final Context context = parent.getContext();

            boolean isShowChatGuide;
            if (isOldSP) {
                isShowChatGuide = SharedPreferencesUtil.getInstance(context).getBoolean(
                        "live_conch_sp_radio_new_user_guide_chat_button");
                // In old-key mode, an already-seen chat guide still schedules the delayed task
                // instead of simply returning.
                if (isShowChatGuide) {
                    delayChatButtonGuide(context);
                    return;
                }
            } else {
                isShowChatGuide = SharedPreferencesUtil.getInstance(context).getBoolean(
                        "live_conch_sp_new_user_guide_chat_button");
                if (isShowChatGuide) return;
            }

            // Marks the guide as seen under the same key that was just checked, before building
            // the popup.
            if (isOldSP) {
                SharedPreferencesUtil.getInstance(context).saveBoolean("live_conch_sp_radio_new_user_guide_chat_button", true);
            } else {
                SharedPreferencesUtil.getInstance(context).saveBoolean("live_conch_sp_new_user_guide_chat_button", true);
            }

            chatPopup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View layout = LayoutInflater.from(context).
                    inflate(R.layout.live_dialog_conch_ent_guide_chat, null);
            chatPopup.setContentView(layout);
            TextView tvContent = layout.findViewById(R.id.live_tv_guide_chat_content);
            String guideFromRemote = EntSettingManager.getChatNotice();
            if (!TextUtils.isEmpty(guideFromRemote)) {
                String str = guideFromRemote.replace("\\n", "\n");
                tvContent.setText(str);
            } else {
                tvContent.setText(DEFAULT_CHAT_GUIDE_TEXT);
            }
            layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            chatPopup.setWidth(layout.getMeasuredWidth());
            chatPopup.setHeight(layout.getMeasuredHeight());
            chatPopup.setOutsideTouchable(false);
            chatPopup.setFocusable(false);
            chatPopup.setAnimationStyle(R.style.live_chat_scale_fade_in_out);
            chatPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            // The dismiss listener receives isOldSP and the context, so its behaviour can depend
            // on which key mode showed the popup.
            chatPopup.setOnDismissListener(new ConditionalDismissListener(this, isOldSP, context));
            layout.setOnClickListener(new CloseClickListener(this));

            //显示在聊天按钮右上方
            int[] location = new int[2];
            parent.getLocationInWindow(location);

            int guideWidth = layout.getMeasuredWidth();
            int guideHeight = layout.getMeasuredHeight();
            int xOffset = BaseUtil.dp2px(context, 30);

            // Places the popup above the chat button: y = parent top - popup height puts its
            // bottom edge on the button's top, and x is shifted 30dp right of the button's left
            // edge.
            ToolUtil.showPopWindow(chatPopup, guideLayout, 0,
                    location[0] + xOffset,
                    location[1] - guideHeight);

            ThreadUtil.postMainDelayed(new DelayedGuideTask(this), 3000L);
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * 发广播触发显示聊天按钮引导
     */
    final void sendChatButtonBroadcast(Context context) {
        // Sent through LocalBroadcastManager, so only receivers registered in this process for
        // this action get it.
        Intent intent = new Intent("live_conch_broadcast_guide_chat_button");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    // ================ 新人引导相关 ===========================
    private static final String DEFAULT_TOPIC_GUIDE_TEXT = "点这里查看\n本场话题与界面档期";
    private static final String DEFAULT_CHAT_GUIDE_TEXT = "点击这里进行互动聊天";


}
