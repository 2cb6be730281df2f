/*
 * Shows a popup telling the user that someone also liked them, and queues messages that arrive
 * while it cannot appear. showMessage builds the PopupWindow on first use, then either shows and
 * fills it or appends the message to pendingMessages. showNextMessage takes the oldest queued
 * message when allowed. Showing needs three things: the popup hidden, the host IFragment's
 * permission, and the show interval elapsed since lastShowTime. The chat button opens a chat
 * screen with the sender, and it, the close button and the dimmed backdrop all close the popup.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.rastermill.FrameSequenceDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.GifHelper;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.model.LikePushMessage;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import java.util.ArrayList;

public class HomeNewLikeWindow implements View.OnClickListener {

    protected IFragment fragment;
    protected View anchorView;
    /**
     * A first-in, first-out queue of deferred messages; showNextMessage removes index 0, so the
     * oldest goes first.
     */
    protected ArrayList<LikePushMessage> pendingMessages = new ArrayList<>();

    /**
     * The message currently bound to the popup; the chat button and both tracking events read its
     * fromUid.
     */
    protected LikePushMessage pushMessage;
    protected Runnable dismissRunnable;
    protected PopupWindow popupWindow;
    protected ViewGroup rootView;
    protected View closeButton;
    protected TextView goChatButton;
    protected ImageView animationView;
    protected ImageView fromAvatarView;
    protected ImageView toAvatarView;
    protected TextView fromUserView;
    /**
     * Checked in bindMessage; while it is null, each bind starts loading the raw heart animation
     * again.
     */
    protected FrameSequenceDrawable frameDrawable;
    /**
     * Compared with the current time in isIntervalPassed; while it is 0, the interval always
     * counts as passed.
     */
    protected long lastShowTime;

    public HomeNewLikeWindow(View anchorView, IFragment fragment) {
        this.anchorView = anchorView;
        this.fragment = fragment;
    }

    protected long getShowInterval() {
        // The interval is 10,000 ms in debug builds and 300,000 ms (five minutes) otherwise.
        return ConstantsOpenSdk.isDebug ? 10 * 1000 : 5 * 60 * 1000;
    }

    /**
     * Created once and cached in the dismissRunnable field, which showAtAnchor cancels.
     */
    protected Runnable getDismissRunnable() {
        if (dismissRunnable == null) {
            dismissRunnable = new ShowPushWindowTask(this);
        }
        return dismissRunnable;
    }

    /**
     * Runs once, on the first showMessage. It wires the click listeners, styles the backgrounds
     * and measures the content for showAtAnchor.
     */
    protected void initPopup() {
        Activity activity = BaseApplication.getMainActivity();

        popupWindow = new PopupWindow();
        rootView = (ViewGroup) LayoutInflater.from(activity)
            .inflate(R.layout.sea_layout_home_like_each_other_pop, null);

        closeButton = rootView.findViewById(R.id.sea_like_pop_close);
        closeButton.setOnClickListener(this);
        rootView.setOnClickListener(this);
        View popBg = rootView.findViewById(R.id.sea_pop_bg);
        // popBg needs its own listener so that taps on the card are consumed there; onClick
        // matches none of its branches for popBg, so these taps do nothing instead of reaching
        // rootView and closing the popup.
        popBg.setOnClickListener(this);
        popBg.setBackground(new DrawableUtil.ShapeDrawableBuilder()
            .setRadius(BaseUtil.dp2px(rootView.getContext(), 10))
            .setStartColor(Color.parseColor("#ffd7e6"))
            .setEndColor(Color.parseColor("#fff8d6"))
            .setOrientation(GradientDrawable.Orientation.RIGHT_LEFT)
            .build());
        goChatButton = rootView.findViewById(R.id.sea_go_chat);
        animationView = rootView.findViewById(R.id.sea_animation_view);
        fromAvatarView = rootView.findViewById(R.id.sea_from_avatar);
        toAvatarView = rootView.findViewById(R.id.sea_to_avatar);
        fromUserView = rootView.findViewById(R.id.sea_from_user);

        // Unspecified specs let the content take its natural size; showAtAnchor reads the measured
        // width to place the popup.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        rootView.measure(widthMeasureSpec, heightMeasureSpec);

        popupWindow.setAnimationStyle(R.style.host_popup_window_animation_fade);
        // The popup fills the screen with a half-transparent black background that dims everything
        // behind it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(AppColors.withAlpha(Color.BLACK, 0.5f)));
        popupWindow.setContentView(rootView);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        // A focusable, outside-touchable popup also receives the back key and outside touches.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        GradientDrawable chatButtonBg = DrawableUtil.newShapeBuilder()
            .setStartColor(Color.parseColor("#ff728c"))
            .setEndColor(Color.parseColor("#ff237b"))
            .setOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
            .setRadius(BaseUtil.dp2px(rootView.getContext(), 100)).build();
        goChatButton.setBackground(chatButtonBg);
        goChatButton.setOnClickListener(this);

        popupWindow.setOnDismissListener(new HomeNewLikeDismissListener(this));
    }

    /**
     * Does nothing when the popup was never built or is already hidden.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The checks run in order: interval, host permission, then a non-empty queue. The removed
     * message goes through showMessage, which checks again and puts it back at the tail if the
     * popup is already showing.
     */
    public void showNextMessage() {
        if (!isIntervalPassed()) {
            return;
        }
        if (!fragment.couldPopPushMessageWindow()) {
            return;
        }
        if (pendingMessages != null && pendingMessages.size() > 0) {
            showMessage(this.pendingMessages.remove(0));
        }
    }

    protected boolean isIntervalPassed() {
        return System.currentTimeMillis() - lastShowTime > getShowInterval();
    }

    @Override
    public void onClick(View v) {
        // With no bound message, a tap on the chat button matches neither branch and does nothing.
        if (goChatButton == v && pushMessage != null) {
            new XMTraceApi.EventBuilder().setMetaId(24535).setServiceId("dialogClick")
                .put("currPage", "findFriends")
                .put("targetUID", String.valueOf(pushMessage.fromUid)).upload();
            // Routing failures are printed and swallowed, and the popup still closes on the next
            // line.
            try {
                FragmentNavigator.startFragmentNoAnim(
                    Router.getMainActionRouter().getFragmentAction()
                        .newTalkViewFragment(pushMessage.fromUid));
            } catch (Exception e) {
                e.printStackTrace();
            }
            popupWindow.dismiss();
            return;
        }
        if (v == closeButton || v == rootView) {
            popupWindow.dismiss();
        }
    }

    /**
     * Placeholder avatars are picked from each user's uid while the remote avatars load.
     */
    protected void bindMessage(LikePushMessage message) {
        this.pushMessage = message;
        if (frameDrawable == null) {
            GifHelper
                .fromRawResource(anchorView.getResources(), R.raw.sea_heart_loading, new GifLoadCallback(this));
        }
        DisplayUtil.obtainBuilder()
            .setUrl(message.fromAvatar).setPlaceholder(LocalImageUtil.getRandomLargeAvatarByUid(pushMessage.fromUid))
            .setTarget(fromAvatarView).display();
        DisplayUtil.obtainBuilder().setUrl(message.toAvatar)
            .setPlaceholder(LocalImageUtil.getRandomLargeAvatarByUid(pushMessage.toUid)).setTarget(toAvatarView).display();
        String str = message.fromNickname + "也喜欢了你!";
        fromUserView.setText(str);

        // Only an AnimationDrawable already set on animationView is started; any other drawable is
        // left alone.
        if (animationView.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) animationView.getDrawable();
            animation.start();
        }
    }

    /**
     * If the host can no longer update its UI, the pending dismissRunnable is cancelled and
     * nothing is shown. A missing, destroyed or finishing activity also shows nothing.
     */
    private void showAtAnchor(View view) {
        if (fragment == null || !fragment.canUpdateUi()) {
            ThreadUtil.cancelMainTask(dismissRunnable);
            return;
        }
        Activity activity = BaseApplication.getMainActivity();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Puts the content's right edge 20 dp right of the anchor's centre. For example, an anchor
        // at x 900 px and 100 px wide, content 600 px wide and 20 dp = 60 px give 900 - 600 + 50 +
        // 60 = 410. y sits just under the anchor.
        int x = location[0] - rootView.getMeasuredWidth()
            + view.getWidth() / 2 + BaseUtil.dp2px(view.getContext(), 20);
        int y = location[1] + view.getHeight();
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
    }

    public void showMessage(LikePushMessage message) {
        if (message == null) {
            return;
        }
        if (popupWindow == null) {
            initPopup();
        }
        // If any check fails, the message goes to the end of pendingMessages, to be taken later by
        // showNextMessage.
        if (!popupWindow.isShowing() && fragment.couldPopPushMessageWindow() && isIntervalPassed()) {
            showAtAnchor(anchorView);
            bindMessage(message);
            //埋点
            if (pushMessage != null) {
                new XMTraceApi.EventBuilder().setMetaId(24534).setServiceId("dialogView")
                    .put("currPage", "findFriends")
                    .put("targetUID",
                        String.valueOf(pushMessage.fromUid)).upload();
            }
        } else {
            pendingMessages.add(message);
        }
    }

    /**
     * Host callbacks consulted before showing: canUpdateUi in showAtAnchor, and
     * couldPopPushMessageWindow in both showMessage and showNextMessage.
     */
    public interface IFragment {

        /**
         * 是否能更新ui
         */
        boolean canUpdateUi();

        /***
         * 能否展示推送窗口
         */
        boolean couldPopPushMessageWindow();
    }
}
