/*
 * Drives the short-lived parts of a circle screen's UI. These are a sign-success popup, a join
 * tips popup, a welcome dialog on joining, a sliding hint beside the create-post button, and the
 * timed stop of a frame animation. Timed items post a Runnable to the main thread through
 * ThreadUtil and cancel it later. The fragment is held weakly, and the methods that need it return
 * early once it is gone. release dismisses the popups that are showing and cancels every delayed
 * task.
 */
package zone.ui.action;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.friend.zone.home.model.ZoneTopModel;
import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.host.util.view2.AnimationUtil;

import java.lang.ref.WeakReference;

public class ZoneActionUtil {
    PopupWindow signPopWindow;
    /**
     * Each delayed task is one field instance, so the object given to postMainDelayed is the same
     * one later given to cancelMainTask.
     */
    Runnable dismissSignRunnable = new SignDismissTask(this);

    private WeakReference<BaseFragment2> fragmentRef;
    View addPostHintView;
    AnimationDrawable animationDrawable;
    Runnable stopAnimationRunnable = new AnimationStopTask(this);
    private PopupWindow joinTipsWindow;
    Runnable dismissTipsRunnable = new TipsDismissTask(this);
    long animationDuration;
    private Runnable hideHintRunnable = new HintHideTask(this);
    /**
     * Set by hideHint and by addPostHint; while it is true, dismissHintIfShowing returns true
     * without acting.
     */
    boolean hintDismissed;
    private View transactionView;

    public ZoneActionUtil(WeakReference<BaseFragment2> fragmentRef) {
        this.fragmentRef = fragmentRef;
    }

    /**
     * Slides the transaction view in from its own width to 0 over 500 ms and makes the hint
     * visible. transactionView is set only by addPostHint, so calling this first throws a
     * NullPointerException, and the width is non-zero only after layout.
     */
    final void showHintAnimation() {
        View view = transactionView;
        ObjectAnimator animator = AnimationUtil.animateTranslationX(view, view.getWidth(), 0.0F);
        animator.setDuration(500);
        animator.addListener(new HintShowAnimatorListener(this));
        animator.start();
        addPostHintView.setVisibility(View.VISIBLE);
    }

    /**
     * False when there is no reference, when the fragment has been collected, or when the fragment
     * reports it cannot update UI.
     */
    final boolean canUpdateUi() {
        return fragmentRef != null && fragmentRef.get() != null && fragmentRef.get().canUpdateUi();
    }

    public void hideHint() {
        // The flag is set before the slide-out starts, so calls to dismissHintIfShowing during the
        // 500 ms animation do not start a second one.
        hintDismissed = true;
        View view = transactionView;
        ObjectAnimator animator = AnimationUtil.animateTranslationX(view, 0.0F, view.getWidth());
        animator.setDuration(500);
        animator.addListener(new HintHideAnimatorListener(this));
        animator.start();
    }

    // 提示在动画中或正在显示时返回 true，显示中的提示会被收起
    public boolean dismissHintIfShowing() {
        if (hintDismissed) {
            return true;
        }
        if (addPostHintView != null && addPostHintView.getParent() != null) {
            // The pending auto-hide is cancelled first, so the 5000 ms task from addPostHint is no
            // longer queued after this manual hide.
            cancelHideHint();
            hideHint();
            return true;
        }
        return false;
    }

    public void showSignSuccess(View signBtn) {
        Context context = signBtn.getContext();
        View inflate = View.inflate(context, R.layout.zone_pop_window_sign_success, null);
        signPopWindow = new PopupWindow();
        signPopWindow.setContentView(inflate);
        // The width is the screen minus 15 dp on each side, and the x offset is 15 dp. At 1080 px
        // and 3 px per dp, that is 990 px wide and 45 px in from the button's left edge.
        signPopWindow.setWidth(BaseUtil.getScreenWidth(context) - BaseUtil.dp2px(context, 2 * 15));
        signPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        signPopWindow.showAsDropDown(signBtn, BaseUtil.dp2px(context, 15), 0);
        ThreadUtil.postMainDelayed(dismissSignRunnable, 3000);
    }

    public void release() {
        if (signPopWindow != null && signPopWindow.isShowing()) {
            signPopWindow.dismiss();
        }
        // Each of the four delayed tasks is cancelled here or inside stopAnimation and
        // dismissJoinTips.
        ThreadUtil.cancelMainTask(dismissSignRunnable);

        ThreadUtil.cancelMainTask(hideHintRunnable);
        stopAnimation();
        dismissJoinTips();
    }

    public void cancelHideHint() {
        ThreadUtil.cancelMainTask(hideHintRunnable);
    }

    public void showJoinDialog(ZoneTopModel zoneTopModel, DismissCallback callback) {
        if (fragmentRef == null || fragmentRef.get() == null) {
            return;
        }
        FragmentActivity activity = fragmentRef.get().getActivity();
        XmBaseDialog dialog = new XmBaseDialog(activity, R.style.zone_action_dialog);
        Window window = dialog.getWindow();
        // The dialog is created before this check, so a null model returns with nothing shown.
        if (window == null || zoneTopModel == null) {
            return;
        }
        View dialogView = View.inflate(activity, R.layout.zone_dialog_join, null);
        final ImageView ivOwnerAnim = dialogView.findViewById(R.id.zone_iv_owner_anim);
        // Rocks the avatar ring between +10 and -10 degrees over 2400 ms and repeats without end.
        // The animator is handed to the dismiss listener along with the callback.
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivOwnerAnim, "rotation", 0f, 10.0f, 0f, -10.0f, 0f);
        objectAnimator.setDuration(2400);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.start();
        RoundImageView ivOwner = dialogView.findViewById(R.id.zone_iv_owner);
        TextView tvOwner = dialogView.findViewById(R.id.zone_tv_owner);
        // Without a master, the default avatar is set and the nickname keeps whatever the layout
        // holds.
        if (zoneTopModel.master != null) {
            DisplayUtil.obtainBuilder()
                    .setUrl(zoneTopModel.master.avatar)
                    .setPlaceholder(R.drawable.main_admin_avatar_default)
                    .setTarget(ivOwner)
                    .display();
            tvOwner.setText(zoneTopModel.master.nickname);
        } else {
            ivOwner.setImageResource(R.drawable.main_admin_avatar_default);
        }
        TextView tvWelcomes = dialogView.findViewById(R.id.zone_tv_welcomes);
        tvWelcomes.setText(zoneTopModel.welcomeWords);
        View tvOk = dialogView.findViewById(R.id.zone_tv_ok);
        tvOk.setOnClickListener(new DialogOkClickListener(this, dialog));
        dialog.setContentView(dialogView);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(layoutParams);
        dialog.show();
        dialog.setOnDismissListener(new DialogDismissListener(this, callback, objectAnimator));
    }

    public void stopAnimation() {
        // A null drawable is skipped, and the pending stop task is cancelled either way, so the
        // delayed stop no longer fires later.
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        ThreadUtil.cancelMainTask(stopAnimationRunnable);
    }

    public void addPostHint(ViewGroup mCreatePost, HintClickListener hintClickListener) {
        // Only one hint at a time: a hint still attached to a parent makes this return at once.
        if (addPostHintView != null && addPostHintView.getParent() != null) {
            return;
        }
        if (fragmentRef == null || fragmentRef.get() == null) {
            return;
        }
        Context context = fragmentRef.get().getContext();
        addPostHintView = View.inflate(context, R.layout.zone_layout_add_post_hint, null);
        transactionView = addPostHintView.findViewById(R.id.zone_iv_post_transaction);
        addPostHintView.findViewById(R.id.zone_iv_post_join_hint).setOnClickListener(new PostHintClickListener(this, hintClickListener));
        ViewStatusUtil.removeFromParent(addPostHintView);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Placed left of the create-post icon and aligned to its top. The negative margins pull it
        // 15 dp right and 10 dp up, so it overlaps the icon.
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.zone_iv_create_post);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.zone_iv_create_post);
        layoutParams.rightMargin = -BaseUtil.dp2px(context, 15);
        layoutParams.topMargin = -BaseUtil.dp2px(context, 10);
        // Added INVISIBLE rather than GONE, so it is laid out and gets the width the slide-in
        // needs. The runnable posted to the view runs once the view is attached.
        addPostHintView.setVisibility(View.INVISIBLE);
        mCreatePost.addView(addPostHintView, layoutParams);
        hintDismissed = true;
        addPostHintView.post(new HintLayoutRunnable(this));
        // Auto-hides after 5000 ms unless dismissHintIfShowing or release cancels it first.
        ThreadUtil.postMainDelayed(hideHintRunnable, 5000);
    }

    public void startAnimation(AnimationDrawable animationDrawable, long duration) {
        // The drawable is only recorded here, not started. The stop task is posted for duration ms
        // later.
        this.animationDrawable = animationDrawable;
        this.animationDuration = duration;
        ThreadUtil.postMainDelayed(stopAnimationRunnable, animationDuration);
    }

    public void showJoinTips(View signBtn, String content) {
        if (fragmentRef == null || fragmentRef.get() == null) {
            return;
        }
        Context context = fragmentRef.get().getContext();
        View inflate = View.inflate(context, R.layout.zone_pop_window_join_sign_tips, null);
        // Measured with no limits before showing, so its natural width is known for the x
        // position.
        inflate.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        TextView tvTipsContent = inflate.findViewById(R.id.zone_tv_tips_content);
        tvTipsContent.setText(content);
        joinTipsWindow = new PopupWindow();
        joinTipsWindow.setContentView(inflate);
        joinTipsWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        joinTipsWindow.setHeight(BaseUtil.dp2px(context, 35));
        int[] location = new int[2];
        signBtn.getLocationOnScreen(location);
        int rightDistance = BaseUtil.getScreenWidth(context) - (location[0] + signBtn.getWidth());
        // Example at 3 px per dp on a 1080 px screen. A 120 px button at x 900 ends at 1020, so
        // rightDistance is 60. A 300 px popup then gives x = 1020 - 300 - 60 + 15 = 675, and y is
        // the button's bottom plus 18 px.
        int x = location[0] + signBtn.getWidth() - joinTipsWindow.getContentView().getMeasuredWidth() - rightDistance + BaseUtil.dp2px(context, 5);
        int y = location[1] + signBtn.getHeight() + BaseUtil.dp2px(context, 6);
        joinTipsWindow.showAtLocation(signBtn, Gravity.NO_GRAVITY, x, y);
        ThreadUtil.postMainDelayed(dismissTipsRunnable, 5000);
    }

    public void dismissJoinTips() {
        // The window is cleared only when it was showing; the pending dismiss is cancelled in
        // every case.
        if (joinTipsWindow != null && joinTipsWindow.isShowing()) {
            joinTipsWindow.dismiss();
            joinTipsWindow = null;
        }
        ThreadUtil.cancelMainTask(dismissTipsRunnable);
    }

    /** The user joined the circle: the tips asking to join no longer apply. */
    public void onCircleJoined() {
        dismissJoinTips();
    }

    /** The header changes after a join, so a hint laid over it is taken away. */
    public void refreshHeader() {
        dismissHintIfShowing();
    }

    /** Signed in: the sign button's animation stops. */
    public void onSigned() {
        stopAnimation();
    }

    public interface HintClickListener {
        void onHintClick();
    }

    public interface DismissCallback {
        void onDismiss();
    }
}
