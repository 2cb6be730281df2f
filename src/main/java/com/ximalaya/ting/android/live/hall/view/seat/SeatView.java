/*
 * Renders one seat of a live room's seat grid. It shows an avatar or an empty or locked
 * placeholder, a name label with an optional mute icon, a charm value badge, a speaking sound
 * wave, a gift animation, a decoration frame, a hat and a preside tag. Callers pass data through
 * setSeatData, which stores the position and seat info and then runs updateUI on the main thread.
 * updateUI calls each render method in a fixed order, and every one of them reads the shared
 * mSeatInfo and mPosition. Several renders remember what they last showed so that repeated updates
 * with the same data skip image loads: a user id in a view tag, the last decoration id, and the
 * last mute flag.
 */
package com.ximalaya.ting.android.live.hall.view.seat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.live.common.lib.SeatDecorateManager;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.micemotion.SvgGifAnimView;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.view.widget.SoundWaveView;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.conchugc.entity.EntResourceMap;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatUserInfo;
import com.ximalaya.ting.android.live.hall.manager.resource.impl.EntResourceManager;
import com.ximalaya.ting.android.live.hall.view.gift.SeatGiftSvgView;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class SeatView extends RelativeLayout {
    /**
     * Position 0 shows the preside tag when occupied and a fixed label when empty, and
     * renderDecorate leaves it untouched.
     */
    public static final int SEAT_VIEW_POSITION_PRESIDE = 0;
    /**
     * Position 9 gets the guest empty image and the guest name color.
     */
    public static final int SEAT_VIEW_POSITION_GUEST = 9;
    /**
     * Parsed with Color.parseColor on every updateNickName call; the guest seat uses
     * COLOR_NAME_GUEST and every other seat uses this one.
     */
    private static final String COLOR_NAME_NORMAL = "#B3FFFFFF";
    private static final String COLOR_NAME_GUEST = "#FFBC52";
    /**
     * Any charm value whose absolute value exceeds this is shown in units of ten thousand with a
     * "w" suffix.
     */
    private static final int CHARM_VALUE_THRESHOLD = 9999;

    private Context mAppContext;
    /**
     * Two-decimal format with half-up rounding, built in init and used only by getFormatValue.
     */
    private NumberFormat mNumberFormat;
    // UI
    private TextView mTvNickname;
    private SvgGifAnimView mEmotionAnimView;
    private RoundImageView mIvSeatCover;
    private SeatGiftSvgView mGiftSvgView;
    private SoundWaveView mSoundWaveView;
    private TextView mUserCharmValue;
    private ImageView mDecoreateView;
    private ImageView mPresideTag;
    private ImageView mIvHat;
    /**
     * Tag value for mIvHat meaning no user's hat is shown; compared against the seat user id to
     * decide whether to fetch the hat again.
     */
    private long TAG_HAT_NO_USER = -1L;
    /**
     * Decoration id last requested; reset to "0" when the seat empties so the next occupant's
     * decoration is loaded even if it has the same id.
     */
    private String mCurrentRenderSeadId;
    /**
     * Mute icon, created once the name view has a measured height and sized to a square of that
     * height.
     */
    private Drawable mMuteDrawable;
    /**
     * Mute state last applied to the name view; starts false.
     */
    private boolean mLastMuteStatu;

    // 数据
    private EntSeatInfo mSeatInfo;
    private int mPosition;
    /**
     * Stored by setStreamRoleType but not read by any method here.
     */
    private int mStreamUserType;

    public SeatView(Context context) {
        this(context, null);
    }

    public SeatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The application context, not the given one, is used to inflate the layout.
        mAppContext = context.getApplicationContext();
        init();
    }

    public EntSeatInfo getSeatData() {
        return mSeatInfo;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the wave animation and hides it once the view leaves the window; renderWave starts
        // it again on the next update while the user is speaking.
        if (mSoundWaveView != null) {
            UIStateUtil.hideViews(mSoundWaveView);
            mSoundWaveView.stop();
        }
    }

    public void setSeatData(int position, EntSeatInfo seatInfo) {
        mPosition = position;
        mSeatInfo = seatInfo;
        if (mSeatInfo != null) {
            // The emotion view is keyed by the seat user id, or -1 when there is no seat info.
            mEmotionAnimView.setCurrentUid(mSeatInfo.getSeatUserId());
        } else {
            mEmotionAnimView.setCurrentUid(-1L);
        }
        // updateUI must run on the main thread. From any other thread it is posted to this view,
        // so it runs later and renders whatever mSeatInfo holds by then.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            updateUI();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    updateUI();
                }
            });
        }
    }

    public void setStreamRoleType(int type) {
        mStreamUserType = type;
    }

    private void init() {
        LayoutInflater.from(mAppContext).inflate(R.layout.live_view_ent_seat, this, true);
        initView();
        mNumberFormat = new DecimalFormat("##0.00");
        mNumberFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    private void initView() {
        mSoundWaveView = this.findViewById(R.id.live_seat_sound_wave);
        mTvNickname = this.findViewById(R.id.live_seat_name_tv);
        mIvSeatCover = this.findViewById(R.id.live_seat_avatar);
        mUserCharmValue = this.findViewById(R.id.live_seat_user_charm_value);
        mGiftSvgView = this.findViewById(R.id.live_seat_svg_view);
        mEmotionAnimView = this.findViewById(R.id.live_ent_seat_emotion_view);
        mDecoreateView = this.findViewById(R.id.live_seat_decorate);
        mPresideTag = findViewById(R.id.live_preside_tag_iv);
        mIvHat = findViewById(R.id.live_seat_hat_iv);
        LiveTextUtil.applyTypeface(mUserCharmValue, "DINCondensedBold.ttf");
    }

    /**
     * A seat counts as occupied only with a positive user id; null info or an id of zero or less
     * is treated as empty.
     */
    private boolean hasUser() {
        return mSeatInfo != null && mSeatInfo.getSeatUserId() > 0;
    }

    private boolean hasSeatId() {
        return mSeatInfo != null && mSeatInfo.hasSeatId();
    }

    private boolean isPresideSeat() {
        return mPosition == SEAT_VIEW_POSITION_PRESIDE;
    }

    private boolean isGuestSeat() {
        return mPosition == SEAT_VIEW_POSITION_GUEST;
    }

    private boolean hasHat(){
        return mSeatInfo != null && mSeatInfo.hasHat();
    }

    @MainThread
    private void updateUI() {
        renderUser();
        renderDecorate();
        renderWave();
        renderGift();
        renderCharmValue();
        renderHat();
        renderPresideTag();
        renderMute();
    }


    private void renderHat() {
        // The hat is fetched only when the user id in mIvHat's tag differs from the current user.
        // The tag is written only after an image loads, so a failed or pending load is retried on
        // the next render.
        if (hasUser() && hasHat()) {
            UIStateUtil.showViews(mIvHat);
            Object tag = mIvHat.getTag();
            long tagId = TAG_HAT_NO_USER;
            if (tag instanceof Long) {
                tagId = (long) tag;
            }
            if (tagId != mSeatInfo.getSeatUserId()) {
                findAndShowHat();
            }
        } else {
            // Resetting the tag makes the next occupant trigger a fresh fetch.
            mIvHat.setTag(TAG_HAT_NO_USER);
            UIStateUtil.hideViews(mIvHat);

        }
    }

    /**
     * Skips the work when the mute state has not changed since the last render, unless a muted
     * seat still has no icon. Because the flag starts false, an unmuted first render changes
     * nothing.
     */
    private void renderMute() {
        boolean mute = hasUser() && mSeatInfo != null && mSeatInfo.mSeatUser != null && mSeatInfo.mSeatUser.isMute();
        if (mLastMuteStatu == mute && (!mute || mMuteDrawable != null)) {
            return;
        }
        mLastMuteStatu = mute;
        if (mMuteDrawable == null) {
            // The icon's width and height both come from the name view's height. While that height
            // is still 0 a muted seat gets no icon, and the early return above lets the next
            // render try again.
            int width = mTvNickname.getMeasuredHeight();
            if (width > 0) {
                mMuteDrawable = ContextCompat.getDrawable(getContext(), R.drawable.live_btn_seat_mute);
                if (mMuteDrawable != null) {
                    mMuteDrawable.setBounds(0, 0, width, width);
                }
            }
        }
        if (mute) {
            mTvNickname.setCompoundDrawables(null, null, mMuteDrawable, null);
        } else {
            mTvNickname.setCompoundDrawables(null, null, null, null);
        }
    }

    private void renderPresideTag() {
        boolean show = hasUser() && isPresideSeat();
        UIStateUtil.setVisibleOrGone(show, mPresideTag);
    }

    private void renderCharmValue() {
        if (hasUser() && mSeatInfo.mSeatUser != null) {
            // mTotalCharmValue may be negative, which selects the negative icon below.
            long value = mSeatInfo.mSeatUser.mTotalCharmValue;
            UIStateUtil.showViews(mUserCharmValue);
            mUserCharmValue.setText(getFormatValue(value));
            updateCharmBackground(mUserCharmValue, value);
        } else {
            // INVISIBLE rather than GONE, so the badge keeps its space while the seat is empty.
            UIStateUtil.setVisibility(INVISIBLE, mUserCharmValue);
        }
    }

    private String getFormatValue(long value) {
        // For example, 12345 becomes 1.2345, formatted as "1.23w", and -15000 becomes "-1.50w". A
        // value of 9999 is shown as plain "9999".
        if (value > CHARM_VALUE_THRESHOLD || value < -CHARM_VALUE_THRESHOLD) {
            return mNumberFormat.format((double) value / 10000.0) + "w";
        }
        return String.valueOf(value);
    }

    private void updateCharmBackground(TextView charmView, long value) {
        if (charmView == null) {
            return;
        }
        int id = R.drawable.live_ent_ic_charm_value_positive;
        // Zero counts as positive; only values below zero get the negative icon.
        if (value < 0) {
            id = R.drawable.live_ent_ic_charm_value_negative;
        }
        charmView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), id), null, null, null);
    }

    private void renderDecorate() {
        if (hasUser()) {
            // The preside seat returns before changing mDecoreateView or mCurrentRenderSeadId.
            if (isPresideSeat()) {
                return;
            }
            if (!hasSeatId()) {
                return;
            }
            String decoradeId = String.valueOf(mSeatInfo.mSeatUser.mSeatId);
            // The same decoration id as last time means nothing to do.
            if (TextUtils.equals(mCurrentRenderSeadId, decoradeId)) {
                return;
            }
            // The id is recorded before the URL lookup and the download. An id with no URL, or a
            // failed download, is not retried until the id changes or the seat empties.
            mCurrentRenderSeadId = decoradeId;
            final String seatDecorateUrl = SeatDecorateManager.getInstance().getDecorateUrl(decoradeId);
            if (TextUtils.isEmpty(seatDecorateUrl)) {
                return;
            }
            // The bitmap is downloaded first, and the decoration view is shown and bound to the
            // URL only when that download returns a bitmap.
            ImageManager.from(getContext()).downloadBitmap(seatDecorateUrl, new ImageManager.DisplayCallback() {
                @Override
                public void onCompleteDisplay(String url, Bitmap loadedBitmap) {
                    if (loadedBitmap != null) {
                        // show decorate
                        UIStateUtil.showViews(mDecoreateView);
                        ImageManager.from(getContext()).displayImage(mDecoreateView, seatDecorateUrl, -1);
                    }
                }
            });

        } else {
            mCurrentRenderSeadId = String.valueOf(0);
            UIStateUtil.hideViews(mDecoreateView);
        }
    }

    private void renderGift() {
        if (mGiftSvgView != null) {
            // The gift view receives the whole seat info, including null, on every update.
            mGiftSvgView.setSeat(mSeatInfo);
        }
    }

    private void renderUser() {
        if (hasUser()) {
            EntSeatUserInfo userInfo = mSeatInfo.mSeatUser;
            if (TextUtils.isEmpty(userInfo.mNickname)) {
                // With no nickname the user id is shown as text (uid 123 gives "123"); with no
                // positive id the label is empty.
                if (userInfo.mUid > 0) {
                    updateNickName(String.format(Locale.CHINA, "%s", userInfo.mUid));
                } else {
                    updateNickName("");
                }
            } else {
                updateNickName(userInfo.mNickname);
            }

            displayAvatar(userInfo.mUid);
        } else {
            // A locked empty seat shows the lock image; otherwise the empty image, with a separate
            // one for the guest seat.
            if (mSeatInfo != null && mSeatInfo.mIsLocked) {
                mIvSeatCover.setImageResource(R.drawable.live_ent_img_seat_lock);
            } else {
                int emptyImage = R.drawable.live_ent_img_seat_empty;
                if (isGuestSeat()) {
                    emptyImage = R.drawable.live_ent_ic_guest_empty;
                }
                mIvSeatCover.setImageResource(emptyImage);
            }
            // Clearing the avatar tag makes displayAvatar load again when a user returns, even the
            // same one.
            mIvSeatCover.setTag(-1L);

            // The preside and guest seats get fixed labels; any other seat's label is its position
            // number followed by a fixed suffix.
            if (isPresideSeat()) {
                updateNickName("\u4E3B\u6301\u4EBA");
            } else if (isGuestSeat()) {
                updateNickName("\u5609\u5BBE\u4F4D");
            } else {
                updateNickName(String.format(Locale.CHINA, "%d\u53F7\u4F4D", mPosition));
            }
        }
    }

    private void updateNickName(String nickName) {
        if (mTvNickname == null) {
            return;
        }
        if (TextUtils.isEmpty(nickName)) {
            nickName = "";
        }
        mTvNickname.setText(nickName);
        // The color depends only on the position, not on whether the seat is occupied.
        if (isGuestSeat()) {
            mTvNickname.setTextColor(Color.parseColor(COLOR_NAME_GUEST));
        } else {
            mTvNickname.setTextColor(Color.parseColor(COLOR_NAME_NORMAL));
        }
    }

    private void displayAvatar(long uid) {
        if (mIvSeatCover == null) {
            return;
        }
        // The tag holds the uid last displayed, so the same uid skips reloading the avatar.
        Object tag = mIvSeatCover.getTag();
        long tagId = -1L;
        if (tag instanceof Long) {
            tagId = (long) tag;
        }
        if (tagId == uid) {
            return;
        }
        // The tag is set right after the display request, without waiting for the image to arrive.
        ChatUserAvatarCache.self().displayImage(mIvSeatCover, uid, R.drawable.live_ent_img_user_no_head);
        mIvSeatCover.setTag(uid);
    }

    private void renderWave() {
        boolean mute = false;
        // The wave reads the mute flag from the seat info, while renderMute reads it from the seat
        // user.
        if (mSeatInfo != null && mSeatInfo.isMute()) {
            mute = true;
        }
        if (!hasUser() || mute) {
            stopSoundWaveAnim();
            UIStateUtil.hideViews(mSoundWaveView);
            return;
        }
        // A seat that is not speaking has its animation stopped but its visibility left unchanged.
        if (mSeatInfo.mIsSpeaking) {
            UIStateUtil.showViews(mSoundWaveView);
            startSoundWaveAnim();
        } else {
            stopSoundWaveAnim();
        }
    }

    private void startSoundWaveAnim() {
        if (mSoundWaveView != null) {
            mSoundWaveView.start();
        }
    }

    private void stopSoundWaveAnim() {
        if (mSoundWaveView != null) {
            mSoundWaveView.stop();
        }
    }

    private void findAndShowHat() {
        EntResourceManager.getInstance().getResourceById("10008", new IDataCallBack<EntResourceMap.ResourceModel>() {
            @Override
            public void onSuccess(@Nullable EntResourceMap.ResourceModel resourceModel) {
                LiveHelper.Logger2.log("show_seat_hat:  " + resourceModel);
                // An empty result leaves the hat view and its tag unchanged, so the next render
                // fetches again.
                if (resourceModel == null || TextUtils.isEmpty(resourceModel.getBgImagePath())) {
                    return;
                }
                String bgImagePath = resourceModel.getBgImagePath();
                ImageManager.from(getContext()).displayImage(mIvHat, bgImagePath, -1, new ImageManager.DisplayCallback() {
                    @Override
                    public void onCompleteDisplay(String url, Bitmap loadedBitmap) {
                        if (loadedBitmap == null) {
                            UIStateUtil.hideViews(mIvHat);
                            mIvHat.setTag(-1L);
                        } else {
                            // The tag records the seat user current when the image finishes
                            // loading, which is the id that renderHat compares against.
                            Long userId = mSeatInfo == null ? TAG_HAT_NO_USER : mSeatInfo.getSeatUserId();
                            mIvHat.setTag(userId);
                        }
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                // On error the hat is hidden and its tag is reset, so a later render asks for the
                // resource again.
                UIStateUtil.hideViews(mIvHat);
                mIvHat.setTag(TAG_HAT_NO_USER);
            }
        });
    }

}
