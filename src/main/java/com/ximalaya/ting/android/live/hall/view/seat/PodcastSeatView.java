/*
 * Renders one podcast seat from an EntSeatInfo: the host, guest or numbered seat's avatar or
 * empty/locked placeholder, nickname with colour and mute icon, charm value, decoration frame,
 * hat, sound wave, gift and emotion views. setSeatData stores the seat and runs updateUI on the
 * main thread, which calls each render step in turn against the shared mSeatInfo and mPosition.
 * Several steps skip repeated work through remembered state: image view tags holding the last
 * rendered user id, mCurrentRenderSeadId and mLastMuteStatu. The decoration and hat images load
 * asynchronously and are applied in callbacks when loading ends.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.SeatDecorateManager;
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

/**
 * 播客主持人和嘉宾麦位view
 */
public class PodcastSeatView extends RelativeLayout
{

    /**
     * Nickname colour for every seat except the guest seat; parsed with Color.parseColor on each
     * nickname update.
     */
    private static final String COLOR_NAME_NORMAL = "#B3FFFFFF";
    private static final String COLOR_NAME_GUEST = "#FFBC52";

    /**
     * Positions 0 and 9 pick the host and guest layouts; any other position is treated as a
     * numbered seat and labelled like "3号位" when empty.
     */
    public static final int SEAT_VIEW_POSITION_PRESIDE = 0;
    public static final int SEAT_VIEW_POSITION_GUEST = 9;
    /**
     * Charm values whose magnitude exceeds this (10000 or more) are shown in units of 10000 with a
     * "w" suffix.
     */
    private static final int CHARM_VALUE_THRESHOLD = 9999;
    private RoundImageView mIvSeatCover;
    private TextView mTvNickname, mUserCharmValue;
    private SoundWaveView mSoundWaveView;
    private ImageView mPresideTag, mIvHat;
    /**
     * Built lazily once the nickname view has a measured height, then reused for every later mute
     * render.
     */
    private Drawable mMuteDrawable;
    private ImageView mDecoreateView;
    private SeatGiftSvgView mGiftSvgView;
    private SvgGifAnimView mEmotionAnimView;
    private Context mAppContext;
    private EntSeatInfo mSeatInfo;
    private NumberFormat mNumberFormat;
    /**
     * Tag value on the hat view meaning no user's hat is shown; real users have positive ids, so
     * it never matches one.
     */
    private long TAG_HAT_NO_USER = -1L;
    /**
     * Mute state last applied by renderMute; starts false, matching a nickname with no icon.
     */
    private boolean mLastMuteStatu;
    private int mPosition;
    /**
     * Seat id whose decoration was last requested, compared by renderDecorate to avoid reloading
     * the same decoration.
     */
    private String mCurrentRenderSeadId;

    public PodcastSeatView(Context context) {
        this(context, null);
    }

    public PodcastSeatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PodcastSeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAppContext = context.getApplicationContext();
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSoundWaveView != null) {
            UIStateUtil.hideViews(mSoundWaveView);
            mSoundWaveView.stop();
        }
    }

    private void init() {
        // Attaching to this layout makes the inflated children its own, which the findViewById
        // calls in initView rely on.
        LayoutInflater.from(mAppContext).inflate(R.layout.live_view_ent_podcast_seat, this, true);
        initView();
        // Two fixed decimals, rounded half up: 15000 becomes 1.5 and is formatted as "1.50".
        mNumberFormat = new DecimalFormat("##0.00");
        mNumberFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    private void initView() {
        mSoundWaveView = (SoundWaveView) findViewById(R.id.live_seat_sound_wave);
        mTvNickname = (TextView) findViewById(R.id.live_seat_name_tv);
        mIvSeatCover = (RoundImageView) findViewById(R.id.live_seat_avatar);
        mUserCharmValue = (TextView) findViewById(R.id.live_seat_user_charm_value);
        mGiftSvgView = (SeatGiftSvgView) findViewById(R.id.live_seat_svg_view);
        mEmotionAnimView = findViewById(R.id.live_ent_seat_emotion_view);
        mDecoreateView = (ImageView) findViewById(R.id.live_seat_decorate);
        mPresideTag = (ImageView) findViewById(R.id.live_preside_tag_iv);
        mIvHat = findViewById(R.id.live_seat_hat_iv);
        LiveTextUtil.setAssetFont(mUserCharmValue, "DINCondensedBold.ttf");
    }

    /**
     * May be called from any thread; the emotion view gets the seat user id (or -1 with no seat)
     * at once, while the rest of the UI is refreshed on the main thread.
     */
    public void setSeatData(final int position, EntSeatInfo seatInfo) {
        this.mPosition = position;
        this.mSeatInfo = seatInfo;
        if (mSeatInfo != null) {
            mEmotionAnimView.setCurrentUid(mSeatInfo.getSeatUserId());
        } else {
            mEmotionAnimView.setCurrentUid(-1);
        }
        // Off the main thread the refresh is posted, and updateUI reads the fields when it runs,
        // so a later setSeatData before the post runs makes both runs draw the newest seat.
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

    public EntSeatInfo getSeatData() {
        return mSeatInfo;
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

    /**
     * The avatar's tag holds the user id last loaded, so the image is only requested again when
     * the user changes.
     */
    private void displayAvatar(long seatUserId) {
        if (mIvSeatCover == null) return;
        Object o = mIvSeatCover.getTag();
        long temp = -1;
        if (o instanceof Long) {
            temp = (long) o;
        }
        if (temp != seatUserId) {
            ChatUserAvatarCache.self()
                    .displayImage(mIvSeatCover, seatUserId, R.drawable.live_ent_img_user_no_head);
            mIvSeatCover.setTag(seatUserId);
        }
    }

    private void updateNickName(String nickname) {
        if (mTvNickname == null) {
            return;
        }
        // A null nickname is shown as an empty string.
        String temp = (TextUtils.isEmpty(nickname) ? "" : nickname);
        mTvNickname.setText(temp);

        if (isGuestSeat()) {
            mTvNickname.setTextColor(Color.parseColor(COLOR_NAME_GUEST));
        }
        else {
            mTvNickname.setTextColor(Color.parseColor(COLOR_NAME_NORMAL));
        }

    }

    private void updateCharmBackground(TextView countView, long userCharmValue) {
        if (countView == null) {
            return;
        }
        int positiveResId = R.drawable.live_ent_ic_charm_value_positive;
        int negativeResId = R.drawable.live_ent_ic_charm_value_negative;

        // Zero counts as positive; only a negative charm value gets the negative icon.
        int targetDrawableId = userCharmValue < 0 ? negativeResId : positiveResId;
        countView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), targetDrawableId), null, null, null);
    }

    private void renderUser() {
        if (hasUser()) {
            // With a user present, the nickname falls back to the uid, e.g. uid 12345 with no
            // nickname shows "12345"; a uid of 0 or below shows nothing.
            EntSeatUserInfo user = mSeatInfo.mSeatUser;
            if (TextUtils.isEmpty(user.mNickname)) {
                if (user.mUid > 0) {
                    updateNickName(String.format(Locale.CHINA, "%s", user.mUid));
                } else {
                    updateNickName("");
                }
            } else {
                updateNickName(user.mNickname);
            }

            displayAvatar(user.mUid);
        } else {
            int seatEmpty = R.drawable.live_ent_img_seat_empty;
            // Locked takes priority over the guest placeholder, and the lock also applies to the
            // host and guest seats.
            if (mSeatInfo != null && mSeatInfo.mIsLocked) {
                seatEmpty = R.drawable.live_ent_img_seat_lock;
            }else if (isGuestSeat()){
                seatEmpty = R.drawable.live_ent_ic_guest_empty;
            }
            mIvSeatCover.setImageResource(seatEmpty);
            // Resetting the tag makes the next displayAvatar reload for any real user, since user
            // ids are positive.
            mIvSeatCover.setTag(-1L);
            if (isPresideSeat()) {
                updateNickName("主持人");
            } else if (isGuestSeat()) {
                updateNickName("嘉宾位");
            } else {
                updateNickName(String.format(Locale.CHINA, "%d号位", mPosition));
            }
        }

    }

    private void renderCharmValue() {
        if (hasUser() && mSeatInfo.mSeatUser != null) {
            long userCharmValue = mSeatInfo.mSeatUser.mTotalCharmValue;
            UIStateUtil.showViews(mUserCharmValue);
            mUserCharmValue.setText(getFormatValue(userCharmValue));
            updateCharmBackground(mUserCharmValue, userCharmValue);
        } else {
            // INVISIBLE rather than GONE, so the charm label keeps its space in the layout when
            // the seat is empty.
            UIStateUtil.setVisibility(View.INVISIBLE, mUserCharmValue);
        }
    }

    private void renderDecorate() {
        if (hasUser()) {
            // The host seat never gets a decoration, and a user with no seat id leaves whatever
            // decoration is already shown.
            if (!isPresideSeat() && hasSeatId()) {
                String seatId = String.valueOf(mSeatInfo.mSeatUser.mSeatId);
                if (TextUtils.equals(mCurrentRenderSeadId, seatId)) {
                    // 相同 ID 不重复渲染
                    return;
                }
                // Recorded before the download, so a failed or empty-URL load is not retried for
                // the same seat id.
                mCurrentRenderSeadId = seatId;
                String seatDecorateUrl = SeatDecorateManager.getInstance().getSeatDecorateUrl(seatId);
                if (!TextUtils.isEmpty(seatDecorateUrl)) {
                    // The bitmap is downloaded first and the view is only shown and filled once a
                    // bitmap arrives; a null bitmap leaves the view as it was.
                    ImageManager.from(getContext())
                            .downloadBitmap(seatDecorateUrl, new ImageManager.DisplayCallback() {
                                @Override
                                public void onCompleteDisplay(String url,
                                                              Bitmap loadedBitmap) {
                                    if (loadedBitmap != null) {
                                        UIStateUtil.showViews(mDecoreateView);
                                        ImageManager.from(getContext())
                                                .displayImage(mDecoreateView, seatDecorateUrl,
                                                        -1);
                                    }
                                }
                            });
                }
            }
        } else {
            // Resetting to "0" lets the next user's seat id trigger a fresh load unless it is also
            // "0".
            mCurrentRenderSeadId = String.valueOf(0);
            UIStateUtil.hideViews(mDecoreateView);
        }
    }

    private void renderGift() {
        if (mGiftSvgView != null) {
            // The gift view receives the seat even when it is null.
            mGiftSvgView.setSeat(mSeatInfo);
        }
    }

    private void renderMute() {
        // Only repaints when the mute state changes, or while a muted seat still has no icon. The
        // last state is recorded even when no icon could be built.
        boolean isCurrentMute = hasUser() && (mSeatInfo != null && mSeatInfo.mSeatUser != null) && mSeatInfo.mSeatUser.isMute();
        if (mLastMuteStatu == isCurrentMute && (!isCurrentMute || mMuteDrawable != null)) return;
        mLastMuteStatu = isCurrentMute;
        //render mute

        if (mMuteDrawable == null) {
            // The icon is sized square to the nickname's measured height; before layout that
            // height is 0, no icon is built and a muted seat gets a null drawable, which the
            // early-return check above lets a later call retry.
            int height = mTvNickname.getMeasuredHeight();

            if (height > 0) {
                mMuteDrawable = ContextCompat.getDrawable(getContext(), R.drawable.live_btn_seat_mute);
                if (mMuteDrawable != null) {
                    mMuteDrawable.setBounds(0, 0, height, height);
                }
            }
        }
        if (isCurrentMute) {
            mTvNickname.setCompoundDrawables(null, null, mMuteDrawable, null);
        } else {
            mTvNickname.setCompoundDrawables(null, null, null, null);
        }
    }


    private void renderPresideTag() {
        // Shown only for a user on the host position; GONE in every other case.
        UIStateUtil.setVisibleOrGone(hasUser() && isPresideSeat(), mPresideTag);
    }

    private void renderHat() {
        if (hasUser() && hasHat()) {
            UIStateUtil.showViews(mIvHat);
            Object o = mIvHat.getTag();
            long temp = TAG_HAT_NO_USER;
            if (o instanceof Long) temp = (long) o;
            // The tag is only updated when the hat image finishes loading, so repeated renders
            // before then start another fetch.
            if (temp != mSeatInfo.getSeatUserId()) {
                findAndShowHat();
            }
        } else {
            mIvHat.setTag(TAG_HAT_NO_USER);
            UIStateUtil.hideViews(mIvHat);
        }
    }

    private void findAndShowHat() {
        // Looks up the hat image by a fixed resource id through EntResourceManager, then loads
        // that image into the hat view.
        EntResourceManager.getInstance().getResourceById("10008", new IDataCallBack<EntResourceMap.ResourceModel>() {
            @Override
            public void onSuccess(@Nullable EntResourceMap.ResourceModel object) {
                LiveHelper.Logger2.log("show_seat_hat:  " + object);
                // A missing model or path returns without hiding the view or changing the tag, so
                // the next renderHat tries again.
                if (object == null || TextUtils.isEmpty(object.getBgImagePath())) return;
                String path = object.getBgImagePath();
                ImageManager.from(getContext())
                        .displayImage(mIvHat, path,
                                -1, new ImageManager.DisplayCallback() {
                                    @Override
                                    public void onCompleteDisplay(String s, Bitmap bitmap) {
                                        // A failed image hides the hat and tags it with -1, the
                                        // same value as TAG_HAT_NO_USER, so a later render
                                        // retries.
                                        if (bitmap == null) {
                                            UIStateUtil.hideViews(mIvHat);
                                            mIvHat.setTag(-1L);
                                        } else {
                                            // Tags with the user on the seat when loading
                                            // completes, which may differ from the user that
                                            // started the request.
                                            Long seatUserId = null;
                                            if (mSeatInfo == null) {
                                                seatUserId = TAG_HAT_NO_USER;
                                            } else {
                                                seatUserId = mSeatInfo.getSeatUserId();
                                            }
                                            mIvHat.setTag(seatUserId);
                                        }
                                    }
                                });
            }

            @Override
            public void onError(int code, String message) {
                // A lookup error hides the hat and clears the tag so the next render for a user
                // fetches again.
                UIStateUtil.hideViews(mIvHat);
                mIvHat.setTag(TAG_HAT_NO_USER);
            }

        });
    }

    private void renderWave() {
        // Uses the seat-level isMute, while renderMute checks the seat user's isMute; the wave
        // shows for an unmuted user and animates only while mIsSpeaking is set.
        boolean mute = (mSeatInfo != null) && mSeatInfo.isMute();

        if (hasUser() && !mute) {
            UIStateUtil.showViews(mSoundWaveView);
            if (mSeatInfo.mIsSpeaking) {
                startSoundWaveAnim();
            } else {
                stopSoundWaveAnim();
            }
        } else {
            stopSoundWaveAnim();
            UIStateUtil.hideViews(mSoundWaveView);
        }
    }

    private String getFormatValue(long total) {
        // 9999 and -9999 print as is; 10000 becomes "1.00w" and -12345 becomes "-1.23w" through
        // mNumberFormat.
        if ((total > CHARM_VALUE_THRESHOLD)
                || total < -CHARM_VALUE_THRESHOLD) {
            // 超过9999显示xxw
            return mNumberFormat.format(total * 1.0 / 10000.0) + "w";
        }
        return String.valueOf(total);
    }

    private boolean isPresideSeat() {
        return mPosition == SEAT_VIEW_POSITION_PRESIDE;
    }

    private boolean isGuestSeat() {
        return mPosition == SEAT_VIEW_POSITION_GUEST;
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

    private boolean hasUser() {
        // A seat counts as occupied only when its user id is positive; zero or negative ids render
        // as empty seats.
        return mSeatInfo != null && mSeatInfo.getSeatUserId() > 0;
    }

    private boolean hasHat() {
        return mSeatInfo != null && mSeatInfo.hasHat();
    }

    private boolean hasSeatId() {
        return mSeatInfo != null && mSeatInfo.hasSeatId();
    }
}
