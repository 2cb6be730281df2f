/*
 * Bottom-anchored dialog fragment built through a Builder. Builder.show passes uid and avatar in
 * the arguments Bundle and sets the drawable and dismiss listener directly on the new instance.
 * onCreate reads the arguments back, init wires the views, and load picks the avatar source. Root
 * clicks pass through AspectJ join points to onClickBody. The dismiss listener fires when the view
 * is destroyed.
 */
package com.ximalaya.ting.android.live.biz.followanchor;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.util.view2.DrawableUtil;
import com.ximalaya.ting.android.live.common.biz.R;
import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.utils.ContextUtils;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Bottom dialog that shows the anchor's avatar. The switch image dismisses the dialog and calls
 * DeviceUtil.goToNotifyCationSettingsUi. Tapping the outer root only dismisses.
 */
public class OpenNotificationDialogFragment extends LiveBaseDialogFragment implements View.OnClickListener {

    /**
     * The fluent setters only store values here. Each show call builds and shows a new dialog
     * instance.
     */
    public static class Builder {

        private static JoinPoint.StaticPart ajc$tjp_0 = null;

        static {
            ajc$preClinit();
        }

        public long uid;

        public String avatar;

        public Drawable mDrawable;

        public DialogInterface.OnDismissListener mOnDismissListener;

        private static void ajc$preClinit() {
            Factory factory = new Factory("OpenNotificationDialogFragment.java", Builder.class);
            ajc$tjp_0 = factory.makeSJP("method-call",
                    factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.live.biz.followanchor.OpenNotificationDialogFragment",
                    "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 71);
        }

        public Builder setUid(long uid) {
            this.uid = uid;
            return this;
        }

        public Builder setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public Builder setDrawable(Drawable drawable) {
            // Copies through the constant state so the dialog gets its own Drawable instance. A
            // null drawable, or one without constant state, leaves any earlier value in place.
            if (drawable != null && drawable.getConstantState() != null) {
                mDrawable = drawable.getConstantState().newDrawable();
            }
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            mOnDismissListener = onDismissListener;
            return this;
        }

        public OpenNotificationDialogFragment show(Context context, FragmentManager fragmentManager) {
            BaseUtil.getScreenHeight(ContextUtils.getSafeMainActivity(context));
            OpenNotificationDialogFragment fragment = new OpenNotificationDialogFragment();
            Bundle bundle = new Bundle();
            // Only uid and avatar go into the Bundle. The drawable and listener are set on the
            // instance alone.
            bundle.putLong("uid", uid);
            bundle.putString("avatar", avatar);
            fragment.setArguments(bundle);
            fragment.mDrawable = mDrawable;
            fragment.mOnDismissListener = mOnDismissListener;
            String tag = OpenNotificationDialogFragment.class.getSimpleName();

            // afterDFShow sits in finally, so PluginAgent sees the show join point even if show
            // throws.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, fragment, fragmentManager, tag);
            try {
                fragment.show(fragmentManager, tag);
            } finally {
                PluginAgent.aspectOf().afterDFShow(point);
            }
            return fragment;
        }
    }

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private ImageView mAnchorAvatar;

    private long uid;

    private String avatar;

    private Drawable mDrawable;

    public DialogInterface.OnDismissListener mOnDismissListener;

    private static void ajc$preClinit() {
        Factory factory = new Factory("OpenNotificationDialogFragment.java", OpenNotificationDialogFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.biz.followanchor.OpenNotificationDialogFragment",
                "android.view.View", "v", "", "void"), 135);
    }

    /**
     * 重设对话框布局参数
     */
    @Override
    public LiveBaseDialogFragment.DialogParams getCustomLayoutParams() {
        // Starts from the base parameters and overrides only gravity, height and
        // cancel-on-outside-touch.
        DialogParams dialogParams = super.getCustomLayoutParams();
        dialogParams.gravity = Gravity.BOTTOM;
        dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogParams.canceledOnTouchOutside = true;
        return dialogParams;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_biz_dialog_open_notification;
    }

    @Override
    public void init() {
        // The root background is a white drawable built with 15dp converted to pixels for this
        // context.
        findViewById(R.id.live_biz_root).setBackground(
            DrawableUtil.createGradientDrawable(Color.WHITE,
                                                BaseUtil.dp2px(getContext(), 15))
        );
        mAnchorAvatar = (ImageView) findViewById(R.id.live_biz_open_notification_anchor_avatar);
        ImageView imageView = (ImageView) findViewById(R.id.live_biz_open_notification_anchor_switch);
        // The switch gets its own listener class, while the outer root uses this fragment's
        // onClick.
        imageView.setOnClickListener(new OpenNotificationDialogFragment$1(this));
        findViewById(R.id.live_dialog_root).setOnClickListener(this);
    }

    @Override
    public void load() {
        // Avatar source in priority order: the Builder drawable, then the avatar URL, then a
        // lookup by uid, each using the default avatar as placeholder. Example: no drawable and an
        // empty avatar with uid 0 reach the uid branch, because 0 passes the check.
        if (mDrawable != null) {
            mAnchorAvatar.setImageDrawable(mDrawable);
        } else {
            if (!TextUtils.isEmpty(avatar)) {
                ImageManager.from(getContext()).displayImage(mAnchorAvatar, avatar, R.drawable.live_default_avatar);
            } else {
                if (uid >= 0) {
                    ChatUserAvatarCache.self().displayImage(mAnchorAvatar, uid, R.drawable.live_default_avatar);
                }
            }
        }
    }

    /**
     * Any view id other than live_dialog_root falls through with no effect.
     */
    static final void onClickBody(OpenNotificationDialogFragment fragment, View v, JoinPoint point) {
        int id = v.getId();
        if (id == R.id.live_dialog_root) {
            fragment.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Builds the execution join point and notifies PluginAgent first. onClickBody runs
            // only when LambdaViewClickAspectJ invokes the closure's run.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            // Order must match the casts in OpenNotificationDialogFragment$AjcClosure1.run:
            // fragment, view, join point.
            Object[] args = {this, v, point};
            LambdaViewClickAspectJ.aspectOf().onClick(new OpenNotificationDialogFragment$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspects or the body, checked ones included, leaves unchanged.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, or a Bundle lacking the keys, uid stays 0 and avatar stays null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            uid = arguments.getLong("uid");
            avatar = arguments.getString("avatar");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every view destruction, not only a user dismiss, and passes null as the dialog,
        // so listeners cannot use that argument.
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(null);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
