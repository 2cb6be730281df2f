/*
 * Shows a bottom dialog with an anchor's avatar, nickname and a follow button. A caller fills a
 * Builder and calls show, which packs the ids, texts and auto-dismiss delay into the fragment's
 * arguments and hands the listeners and drawable over as plain fields. onCreate reads the
 * arguments back, init styles the views, wires clicks and starts the auto-dismiss timer, and load
 * fills in the avatar and name. Follow taps go to FollowButtonClickListener, which reads the
 * package-visible fields below and reuses the same auto-dismiss runnable. Tearing down the view
 * notifies the dismiss listener and cancels any pending timer.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.host.util.view2.DrawableUtil;
import com.ximalaya.ting.android.live.common.biz.R;
import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

/**
 * 底部弹出关注主播
 */
public class FollowAnchorDialogFragment extends LiveBaseDialogFragment implements View.OnClickListener {

    private String mAvatar;
    private String mNickName;
    private ImageView mAnchorAvatar;
    private TextView mAnchorNick;
    /**
     * Delay handed to ThreadUtil.postMainDelayed in init; zero or less means no automatic
     * dismissal is scheduled.
     */
    private int mAutoDismiss;
    /**
     * These fields are package-visible so FollowButtonClickListener can read the anchor and room
     * ids for the follow request and the trace event.
     */
    long mUid;
    long mRoomId;
    long mLiveId;
    int mLiveType;
    int mLiveCategoryId;
    boolean mIsFollowed;
    /**
     * Created lazily and kept, so a post and its later cancel refer to the same instance.
     */
    private Runnable mAutoDismissRunnable;
    protected DialogInterface.OnDismissListener mOnDismissListener;

    protected IHandleOk mFollowHandListener;
    protected Drawable mDrawable;

    /**
     * Builds the runnable once and returns that instance on every later call, so onDestroyView and
     * the follow listener can cancel or reschedule a pending post by identity. It dismisses only
     * while isShowing reports true, so a run after a manual close does nothing.
     */
    public Runnable getAutoDismissRunnable(){

        if(null == mAutoDismissRunnable){
            mAutoDismissRunnable = new Runnable() {
                @Override
                public void run() {
                    if(isShowing()){
                        dismiss();
                    }
                }
            };
        }

        return mAutoDismissRunnable;
    }

    public static class Builder {
        public long uid;
        public String avatar;
        public String nick;
        public int autoDismissTime;
        private long roomId;
        private long liveId;
        private int liveType;
        private int liveCategoryId;
        private boolean isFollowed;
        public IHandleOk mFollowListener;
        public Drawable mDrawable;
        public DialogInterface.OnDismissListener mOnDismissListener;

        public Builder setLiveId(long liveId) {
            this.liveId = liveId;
            return this;
        }

        public Builder setLiveType(int liveType) {
            this.liveType = liveType;
            return this;
        }

        public Builder setLiveCategoryId(int liveCategoryId) {
            this.liveCategoryId = liveCategoryId;
            return this;
        }

        public Builder setRoomId(long roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder setIsFollowed(boolean isFollowed) {
            this.isFollowed = isFollowed;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.mOnDismissListener = onDismissListener;
            return this;
        }

        public Builder setFollowListener(IHandleOk mFollowListener) {
            this.mFollowListener = mFollowListener;
            return this;
        }

        public Builder setUid(long uid) {
            this.uid = uid;
            return this;
        }

        public Builder setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public Builder setNick(String nick) {
            this.nick = nick;
            return this;
        }

        /**
         * 设置自动消失时间
         */
        public Builder setAutoDismissTime(int autoDismissTime) {
            this.autoDismissTime = autoDismissTime;
            return this;
        }

        public Builder setDrawable(Drawable drawable) {
            // Stores a new drawable from the source's constant state so the dialog gets its own
            // instance; a null drawable, or one without constant state, leaves the previous value
            // in place.
            if (drawable != null && drawable.getConstantState() != null)
                this.mDrawable = drawable.getConstantState().newDrawable();
            return this;
        }

        @Nullable
        public FollowAnchorDialogFragment show(Context context, FragmentManager manager) {
            // Returns null without showing when there is no positive uid and either the avatar or
            // the nickname is empty; any positive uid always proceeds, as does uid 0 with both
            // texts set.
            if (uid <= 0 && (TextUtils.isEmpty(avatar) || TextUtils.isEmpty(this.nick))) {
                return null;
            }
            FollowAnchorDialogFragment dialogFragment = new FollowAnchorDialogFragment();

            Bundle args = new Bundle();
            args.putLong("uid", uid);
            args.putString("avatar", avatar);
            args.putString("nick", nick);
            args.putInt("auto_dismiss", autoDismissTime);
            args.putLong("roomId", roomId);
            args.putLong("liveId", liveId);
            args.putInt("liveType", liveType);
            args.putBoolean("isFollowed", isFollowed);
            args.putInt("liveCategoryId", liveCategoryId);
            // Listeners and drawable go in as fields, not in the bundle, so onCreate restores only
            // the argument values.
            dialogFragment.mFollowHandListener = mFollowListener;
            dialogFragment.mDrawable = mDrawable;
            dialogFragment.setArguments(args);
            dialogFragment.mOnDismissListener = mOnDismissListener;
            dialogFragment.show(manager, "notify_follow");
            return dialogFragment;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments every field keeps its Java default, for example uid 0 and an
        // auto-dismiss of 0, which schedules nothing.
        if (arguments != null) {
            mUid = arguments.getLong("uid");
            mAvatar = arguments.getString("avatar");
            mNickName = arguments.getString("nick");
            mAutoDismiss = arguments.getInt("auto_dismiss");
            mRoomId = arguments.getLong("roomId");
            mLiveId = arguments.getLong("liveId");
            mLiveType = arguments.getInt("liveType");
            mIsFollowed = arguments.getBoolean("isFollowed");
            mLiveCategoryId = arguments.getInt("liveCategoryId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_biz_dialog_follow_anchor;
    }

    @Override
    public DialogParams getCustomLayoutParams() {
        DialogParams dialogParams = super.getCustomLayoutParams();
        // Anchors the dialog to the bottom edge, sizes it to its content, and lets a touch outside
        // close it.
        dialogParams.gravity = Gravity.BOTTOM;
        dialogParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogParams.canceledOnTouchOutside = true;
        return dialogParams;
    }

    @Override
    public void init() {
        TextView followAnchorBtn = ((TextView) findViewById(R.id.live_biz_follow_anchor_btn));
        mAnchorAvatar = (ImageView) findViewById(R.id.live_biz_follow_anchor_avatar);
        mAnchorNick = (TextView) findViewById(R.id.live_biz_follow_anchor_nick);

        View bgRootView = findViewById(R.id.live_bz_follow_anchor_bg_view);
        // Light grey panel with 15dp corners; the button below gets an orange-to-red gradient with
        // a 100dp radius, large enough to round its ends fully.
        bgRootView.setBackground(DrawableUtil.createGradientDrawable(Color.parseColor("#f9f9f9"),BaseUtil.dp2px(getContext(),15)));
        Drawable followDrawable = new UIStateUtil.GradientDrawableBuilder()
                .setColors(new int[]{Color.parseColor("#f76442"), Color.parseColor("#FF4840")})
                .setCornerRadius(BaseUtil.dp2px(getContext(), 100))
                .build();
        followAnchorBtn.setBackground(followDrawable);


        followAnchorBtn.setOnClickListener(new FollowButtonClickListener(this, followAnchorBtn));
        // Tags the follow button with the anchor uid for automatic click tracing.
        AutoTraceHelper.bindData(
                (View) followAnchorBtn,
                "default",
                mUid
        );

        // The empty listener makes the avatar consume its own taps, so they do not reach the root
        // view's dismiss handler.
        mAnchorAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // A tap on the root area closes the dialog through onClick below.
        findViewById(R.id.live_dialog_root).setOnClickListener(this);

        // Runs once the views exist; for example, an auto_dismiss of 5000 posts the dismiss 5000
        // after init unless a successful follow reschedules it.
        if (mAutoDismiss > 0) {
            ThreadUtil.postMainDelayed(getAutoDismissRunnable(),mAutoDismiss);
        }
    }

    @Override
    public void load() {


        // The placeholder is chosen from the uid, so the same anchor gets the same fallback image.
        int defaultAvatarSource = LocalImageUtil.getRandomAvatarByUid(mUid);

        // Avatar priority: a supplied drawable first, then the image address, then the avatar
        // cached for the uid; if none applies, the layout's own image stays.
        if (mDrawable != null) {
            // mutate keeps later changes to this drawable from spreading to others created from
            // the same constant state.
            mAnchorAvatar.setImageDrawable(mDrawable.mutate());
        } else if (!TextUtils.isEmpty(mAvatar)) {
            ImageManager.from(getContext()).displayImage(mAnchorAvatar, mAvatar, defaultAvatarSource);
        } else if (mUid > 0) {
            ChatUserAvatarCache.self().displayImage(mAnchorAvatar, mUid, defaultAvatarSource);
        }


        // An empty nickname leaves whatever text the layout already shows.
        if (!TextUtils.isEmpty(mNickName)) {
            mAnchorNick.setText(mNickName);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_dialog_root) {
            dismiss();

        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Fires on every view teardown, whether from a tap, an outside touch or the timer, and
        // passes null as the dialog, so listeners must not use that argument.
        if(this.mOnDismissListener != null){
            mOnDismissListener.onDismiss(null);
        }

        if(null != mAutoDismissRunnable){
            // Stops a still-pending auto-dismiss from running after the view is gone.
            ThreadUtil.cancelMainTask(mAutoDismissRunnable);
        }
    }

}
