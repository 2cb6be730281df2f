/*
 * A follow/unfollow button: a FrameLayout with a centred TextView and a 25dp ProgressBar spinner
 * laid over it. Its state comes either from an IUserMode model (uid, follow type, loading flag)
 * or, with no model, from the view's own isFollow field and mTargetUid. update() repaints the
 * text, colour, background and icon from that state, and onClick starts a follow or unfollow
 * request through the model or FollowManager, showing the spinner until a callback arrives. While
 * attached to a window the view is registered with FollowManager, and userChange filters callbacks
 * down to the uid the view shows. Setters only store values, so call update() after them.
 */
package com.ximalaya.ting.android.main.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.model.setting.CommonUserModel;

public class FollowView extends FrameLayout implements View.OnClickListener, FollowManager.FollowCallback {

    private TextView mTextView;

    /**
     * Default text padding is 10dp horizontally and 4dp vertically; XML attributes can override it
     * in init, and update reapplies it to the text view each time.
     */
    private int paddingLeft = BaseUtil.dp2px(getContext(), 10);

    private int paddingTop = BaseUtil.dp2px(getContext(), 4);

    private int paddingRight = BaseUtil.dp2px(getContext(), 10);

    private int paddingBottom = BaseUtil.dp2px(getContext(), 4);

    /**
     * Built lazily by getFollowedDrawable when no drawable has been set.
     */
    private Drawable followedDrawable;

    private Drawable unFollowDrawable;

    private int followType = -1;

    /**
     * Fallback follow state, read only when mUserMode is null; the click callbacks also write it.
     */
    boolean isFollow;

    /**
     * When set, the model's follow type and loading flag take precedence over isFollow, and its
     * uid overwrites mTargetUid.
     */
    IUserMode mUserMode;

    /**
     * Its visibility doubles as the in-flight flag: onClick ignores taps while it is visible.
     */
    ProgressBar mLoadingView;

    private int followIcon = R.drawable.main_ic_space_follow_black;

    /**
     * Uid that clicks act on; a value of 0 or less makes onClick do nothing.
     */
    private long mTargetUid;

    /**
     * A value of 0 means unset, and update then falls back to a fixed default colour (white for
     * the unfollowed style).
     */
    private int mUnFollowColor;

    private int mFollowColor;

    public FollowView(Context context) {
        super(context);
        init(null);
    }

    public FollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Padding is only read here, not applied; the first update pushes it to the text view.
     */
    private void init(AttributeSet attrs) {

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FollowView, 0, 0);
            paddingLeft = typedArray.getDimensionPixelSize(R.styleable.FollowView_paddingLeft, paddingLeft);
            paddingTop = typedArray.getDimensionPixelSize(R.styleable.FollowView_paddingTop, paddingTop);
            paddingRight = typedArray.getDimensionPixelSize(R.styleable.FollowView_paddingRight, paddingRight);
            paddingBottom = typedArray.getDimensionPixelSize(R.styleable.FollowView_paddingBottom, paddingBottom);
            typedArray.recycle();
        }

        //create textview
        mTextView = new TextView(getContext());
        mTextView.setCompoundDrawablePadding(BaseUtil.dp2px(getContext(), 3));
        mTextView.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // The spinner is added after the text view so it draws on top. Like any new ProgressBar it
        // starts visible, so taps are ignored until setUserMode or update hides it.
        addView(mTextView, params);

        //create progress view

        mLoadingView = new ProgressBar(getContext());
        LayoutParams params2 = new LayoutParams(BaseUtil.dp2px(getContext(), 25), BaseUtil.dp2px(getContext(), 25));
        params2.gravity = Gravity.CENTER;
        addView(mLoadingView, params2);

        setOnClickListener(this);

    }

    public FollowView setTargetUid(long targetUid) {
        mTargetUid = targetUid;
        return this;
    }

    public FollowView setFollowIcon(int followIcon) {
        this.followIcon = followIcon;
        return this;
    }

    public FollowView setFollowType(int type) {

        followType = type;
        return this;
    }

    public FollowView setUnFollowDrawable(Drawable unFollowDrawable) {
        this.unFollowDrawable = unFollowDrawable;
        return this;
    }

    public FollowView setDrawablePadding(int padding) {
        mTextView.setCompoundDrawablePadding(padding);
        return this;
    }

    public FollowView setTextPadding(int left, int top, int right, int bottom) {

        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
        if (mTextView != null) {
            mTextView.setPadding(left, top, right, bottom);
        }

        return this;
    }

    public FollowView setTexDrawable(int icon) {
        mTextView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        return this;
    }

    public FollowView setTextColor(int color) {
        if (mTextView != null) mTextView.setTextColor(color);
        return this;
    }

    public FollowView setFollowedDrawable(Drawable followedDrawable) {
        this.followedDrawable = followedDrawable;
        return this;
    }

    /**
     * Syncs the spinner with the model's loading flag, so a view rebound to a model with a request
     * still running keeps showing it. Text is not repainted until update.
     */
    public FollowView setUserMode(IUserMode value) {
        mUserMode = value;
        if (mLoadingView != null) {
            mLoadingView.setVisibility(mUserMode != null && mUserMode.isLoading() ? VISIBLE : INVISIBLE);
        }

        if (mUserMode != null) {
            mTargetUid = mUserMode.getUid();
        }

        return this;
    }

    public void setUnFollowColor(int mUnFollowColor) {
        this.mUnFollowColor = mUnFollowColor;
    }

    public void setFollowColor(int mFollowColor) {
        this.mFollowColor = mFollowColor;
    }

    public void setTextViewSize(float size) {
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);

    }

    /**
     * Picks the state source, syncs the spinner, reapplies padding, then paints exactly one of two
     * styles, because the two if blocks test opposite conditions.
     */
    public void update() {

        if (mTextView == null) {
            return;
        }

        boolean isFollow;

        if (mUserMode != null) {
            isFollow = CommonUserModel.isFollow(mUserMode.getFollowType());
        } else {
            isFollow = this.isFollow;
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(mUserMode != null && mUserMode.isLoading() ? VISIBLE : INVISIBLE);
        }

        setTextPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        if (isFollow) {
            //已关注
            setBackground(getFollowedDrawable());
            mTextView.setTextColor(mFollowColor == 0 ? Color.parseColor("#bdbdbd") : mFollowColor);
            mTextView.setText("已关注");
            // The followed style clears the left icon that the unfollowed style sets.
            mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (!isFollow) {
            setBackground(getUnFollowDrawable());
            mTextView.setTextColor(mUnFollowColor == 0 ? Color.WHITE : mUnFollowColor);
            mTextView.setText("关注");
            mTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.host_icon_add_or_follow_white, 0, 0, 0);
        }
    }

    /**
     * Lazily builds a pill outline: transparent fill (colour 0), a 1dp stroke, and a 100dp corner
     * radius so any normal button height ends up fully rounded. The result is cached in the field.
     */
    public Drawable getFollowedDrawable() {
        if (followedDrawable == null) {
            followedDrawable = DrawableUtil.newShapeBuilder()
                    .setColor(0)
                    .setCornerRadius((float) BaseUtil.dp2px(getContext(), 100))
                    .setStrokeWidth(BaseUtil.dp2px(getContext(), 1))
                    .setStrokeColor(Color.parseColor("#f1f1f1"))
                    .build();
        }
        return followedDrawable;
    }

    public Drawable getUnFollowDrawable() {

        if (unFollowDrawable == null) {
            // Cached after the first call, so later calls return the same instance.
            unFollowDrawable = DrawableUtil.getPurpleDrawable();
        }
        return unFollowDrawable;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lets follow changes reported through FollowManager reach onFollow below.
        FollowManager.getInstance().addCallback(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Matches the registration in onAttachedToWindow, so global callbacks stop reaching a
        // detached view.
        FollowManager.getInstance().removeCallback(this);
    }

    // true when the given uid no longer belongs to the user this view shows
    final boolean userChange(long uid) {

        // Example: the view shows uid 42, so a callback for 42 returns false and is applied, while
        // one for 7 returns true and is dropped. This ignores results that arrive after the view
        // was rebound to another user.
        if (mTargetUid != uid) {
            return true;
        }
        return mUserMode != null && mUserMode.getUid() != uid;
    }

    @Override
    public void onClick(View v) {

        // Takes the uid from the model first, so a model set after setTargetUid wins.
        if (mUserMode != null) {
            mTargetUid = mUserMode.getUid();
        }

        if (mTargetUid <= 0) return;
        // A visible spinner means a request is pending (or the view was never updated), so
        // repeated taps are ignored.
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            return;
        }

        // Uses the same state source as update, so the action always matches the label shown.
        boolean isFollow = mUserMode != null ? CommonUserModel.isFollow(mUserMode.getFollowType()) : this.isFollow;

        if (isFollow) {

            // A true result aborts before any spinner change or request.
            if (NetworkCheckUtil.checkNetworkAndToast()) return;

            // In this branch the spinner appears only in onRequestStart, not up front, so a
            // cancelled unfollow leaves the view unchanged and onCancel has nothing to undo.
            FollowManager.FollowCallbackWithCancel unFollowCallback = new FollowManager.FollowCallbackWithCancel() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onFollow(boolean isFollow, long uid) {
                    // Stale result for another user; leave the spinner and model alone.
                    if (userChange(uid)) return;
                    FollowView.this.mLoadingView.setVisibility(View.INVISIBLE);
                    FollowView.this.isFollow = isFollow;
                    //取消关注操作
                    if (mUserMode != null) {
                        mUserMode.setLoading(false);
                        // Marks the model as un-following, whatever state the manager reported,
                        // then update repaints from it.
                        mUserMode.setFollowType(IUserMode.FOLLOW_TYPE_UN_FOLLOWING);
                        mUserMode.setLoading(false);
                    }
                    update();
                }

                @Override
                public void onFollowError(int code, String message) {
                    // This overload carries no uid, so it hides the spinner without the userChange
                    // check.
                    FollowView.this.mLoadingView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onRequestStart() {
                    FollowView.this.mLoadingView.setVisibility(View.VISIBLE);
                    if (mUserMode != null) {
                        mUserMode.setLoading(true);
                    }
                }

                @Override
                public void onFollowError(long uid, int code, String message) {
                    if (userChange(uid)) return;
                    if (mUserMode != null) {
                        mUserMode.setLoading(false);
                    }
                    FollowView.this.mLoadingView.setVisibility(View.INVISIBLE);
                }
            };
            // Without a model the request goes to the manager for the target uid.
            if (mUserMode != null) mUserMode.unFollow(unFollowCallback);
            else FollowManager.getInstance().showUnfollowDialog(mTargetUid, unFollowCallback);

        } else {

            if (NetworkCheckUtil.checkNetworkAndToast()) return;

            // Following needs no confirmation step, so loading is shown at once, both on the
            // spinner and on the model.
            FollowView.this.mLoadingView.setVisibility(View.VISIBLE);
            if (mUserMode != null) {
                mUserMode.setLoading(true);
            }
            FollowManager.FollowCallbackErrorWithUid followCallback = new FollowManager.FollowCallbackErrorWithUid() {
                @Override
                public void onFollow(boolean isFollow, long uid) {
                    if (userChange(uid)) return;
                    FollowView.this.mLoadingView.setVisibility(View.INVISIBLE);
                    FollowView.this.isFollow = isFollow;
                    if (mUserMode != null) {
                        // After a successful follow the type becomes FOLLOWING, and the model's
                        // boolean mirrors the value reported back.
                        mUserMode.setFollowType(IUserMode.FOLLOW_TYPE_FOLLOWING);
                        mUserMode.setFollow(FollowView.this.isFollow);
                        mUserMode.setLoading(false);
                    }
                    update();
                }

                @Override
                public void onFollowError(long uid, int code, String message) {
                    if (userChange(uid)) return;
                    if (mUserMode != null) {
                        mUserMode.setLoading(false);
                    }
                    FollowView.this.mLoadingView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onFollowError(int code, String message) {
                    FollowView.this.mLoadingView.setVisibility(View.INVISIBLE);
                }
            };
            if (mUserMode != null) mUserMode.follow(followCallback);
            else FollowManager.getInstance().follow(mTargetUid, followCallback);
        }

    }




    @Override
    public void onFollow(boolean isFollow, long uid) {

        if (userChange(uid)) return;

        if (mUserMode != null) {
            mUserMode.setFollow(isFollow);
            mUserMode.setFollowType(isFollow ? IUserMode.FOLLOW_TYPE_FOLLOWING : IUserMode.FOLLOW_TYPE_UN_FOLLOWING);
        } else {
            this.isFollow = isFollow;
        }

        update();

    }

    @Override
    public void onFollowError(int code, String message) {

    }

    /**
     * Model contract that the view reads and writes. Follow types are 1 following, 2 mutual and 3
     * un-following. The loading flag is kept on the model so it outlives view rebinding, and
     * follow and unFollow carry out the requests.
     */
    public interface IUserMode {

        public final static int FOLLOW_TYPE_FOLLOWING = 1;
        public final static int FOLLOW_TYPE_MUTUAL = 2;
        public final static int FOLLOW_TYPE_UN_FOLLOWING = 3;

        long getUid();

        int getFollowType();

        boolean isLoading();

        void setLoading(boolean loading);

        void setFollowType(int type);

        void setFollow(boolean isFollow);

        boolean isFollow();

        void follow(FollowManager.FollowCallbackErrorWithUid callback);

        void unFollow(FollowManager.FollowCallbackWithCancel callback);

    }
}
