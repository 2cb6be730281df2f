/*
 * Draws one voice-room seat: avatar, speaking wave, gift animation, emotion animation, a seat
 * decoration and a host-only decoration. setSeatData and setGoldHasUser store state and then call
 * handleDataChange, which runs updateUI on the main thread; updateUI redraws every part from
 * mSeatInfo, mSeatType and mGoldHasUser. setSeatType only stores the type without redrawing, so it
 * has to be set before data arrives to take effect on the first render. Decorations load
 * asynchronously, and string keys remember which template is on screen so repeated renders skip
 * reloading; the avatar view's tag plays the same role for the user id.
 */
package com.ximalaya.ting.android.live.conchugc.view.seat;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.live.common.lib.TemplateManager;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.micemotion.SvgGifAnimView;
import com.ximalaya.ting.android.live.common.lib.utils.LiveDrawableUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.view.widget.SoundWaveView;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.entity.EntResourceMap;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.conchugc.manager.resource.cache.EntResourceLoader;
import com.ximalaya.ting.android.live.conchugc.view.gift.SeatGiftSvgView;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

public class RadioSeatView extends RelativeLayout {
    // 主持座位
    public static final int SEAT_PRESIDE = 1;
    // 金麦座位
    public static final int SEAT_GOLD = 2;
    // 普通座位
    public static final int SEAT_NORMAL = 3;

    /**
     * Read by every render step; changing it takes effect only on the next setSeatData or
     * setGoldHasUser call.
     */
    public int mSeatType = SEAT_NORMAL;

    private int mBgDrawableSrc;//边框资源id
    private float mBgPadding;//边框按边的padding值
    private float mAvatarPadding;//头像按边的padding值

    /**
     * Current seat state; null is treated as an empty seat by every render method.
     */
    private EntSeatInfo mSeatInfo;

    private SoundWaveView mSoundWaveView;
    private RoundImageView mIvSeatAvatar;
    private ImageView ivBorder;
    private SeatGiftSvgView mGiftSvgView;
    private SvgGifAnimView mEmotionAnimView;
    private ImageView ivSeatDecorate;//头像装饰

    private ImageView ivPresideDecorate;//主持头像装饰

    /**
     * When true, every change of the displayed avatar user plays the fade-and-grow animation.
     */
    private boolean needAlpha;

    private Context mAppContext;


    public RadioSeatView(Context context) {
        this(context, null);
    }

    public RadioSeatView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioSeatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAppContext = context.getApplicationContext();
        init(attrs);
    }

    //初始化
    private void init(AttributeSet attrs) {
        // Attributes are read only when attrs is given; a view built in code keeps a border
        // resource of 0 and zero paddings.
        if (attrs != null) {
            TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.RadioSeatView);
            // A layout that omits this attribute yields -1 instead.
            mBgDrawableSrc = t.getResourceId(R.styleable.RadioSeatView_live_bg_drawable, -1);
            mBgPadding = t.getDimension(R.styleable.RadioSeatView_live_bg_padding, 0);
            mAvatarPadding = t.getDimension(R.styleable.RadioSeatView_live_avatar_padding, 0);
            needAlpha = t.getBoolean(R.styleable.RadioSeatView_live_avatar_first_time_need_alpha, false);
            // Releases the TypedArray, so it must come after all the reads above.
            t.recycle();
        }
        // Attaching to this view puts the layout's children directly under it, which is what lets
        // initView find them by id.
        View view = LayoutInflater.from(mAppContext).inflate(R.layout.live_view_conch_radio_seat, this, true);
        initView();
    }

    private void initView() {
        mSoundWaveView =  findViewById(R.id.live_seat_sound_wave);
        mIvSeatAvatar =  findViewById(R.id.live_seat_avatar);
        mGiftSvgView = findViewById(R.id.live_seat_svg_view);
        ivBorder = findViewById(R.id.live_iv_seat_border);
        // Same resource, padding and half opacity that setDefaultBorder reapplies later.
        ivBorder.setImageResource(mBgDrawableSrc);
        ivBorder.setPadding((int) mBgPadding, (int) mBgPadding, (int) mBgPadding, (int) mBgPadding);
        ivBorder.setAlpha(.5f);
        mIvSeatAvatar.setPadding((int) mAvatarPadding, (int) mAvatarPadding, (int) mAvatarPadding, (int) mAvatarPadding);

        // The cast requires the gift view's parent in the layout to be a FrameLayout; margins
        // equal to the avatar padding keep the gift animation inside the inset avatar.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mGiftSvgView.getLayoutParams();
        layoutParams.leftMargin = (int) mAvatarPadding;
        layoutParams.topMargin = (int) mAvatarPadding;
        layoutParams.rightMargin = (int) mAvatarPadding;
        layoutParams.bottomMargin = (int) mAvatarPadding;
        mGiftSvgView.setLayoutParams(layoutParams);

        mEmotionAnimView = findViewById(R.id.live_seat_emotion_view);
        // The same LayoutParams instance is handed to the emotion view, so both views share one
        // margin object and always have equal insets.
        mEmotionAnimView.setLayoutParams(layoutParams);

        ivSeatDecorate = findViewById(R.id.live_iv_guardian_decorate);
        ivPresideDecorate = findViewById(R.id.live_iv_guardian_preside_decorate);
    }

    private void displayAvatar(long uid) {

        if (mIvSeatAvatar == null) return;

        // The tag holds the uid whose avatar was last requested; any tag that is not a Long counts
        // as -1 and forces a load.
        Object tag = mIvSeatAvatar.getTag();
        long avatarUid = tag instanceof Long ? ((Long) tag).longValue() : -1;


        // Example: tag 1001 and uid 1001 does nothing; uid 2002 loads, stores 2002 and animates if
        // needAlpha is set; uid 0 or below leaves the old avatar in place.
        if (avatarUid != uid && uid > 0) {
            ChatUserAvatarCache.self()
                    .displayImage(mIvSeatAvatar, uid, LiveDrawableUtil.getAvatarResId());
            mIvSeatAvatar.setTag(uid);
            if (needAlpha) {
                playAlphaScaleAnim();
            }
        }
    }

    private void playAlphaScaleAnim() {
        // Alpha and both scales run together from 0 to 1 for 500 ms with deceleration, so the
        // avatar fades in while growing from zero size.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mIvSeatAvatar, "alpha", 0.0f, 1.0f);
        alphaAnim.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator progressAnim = ObjectAnimator.ofFloat(mIvSeatAvatar, "scaleX", 0.0f, 1.0f);
        progressAnim.setInterpolator(new DecelerateInterpolator());
        progressAnim.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator progressAnim1 = ObjectAnimator.ofFloat(mIvSeatAvatar, "scaleY", 0.0f, 1.0f);
        progressAnim1.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(alphaAnim).with(progressAnim).with(progressAnim1);
        animatorSet.setDuration(500);
        animatorSet.start();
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

    public void setBorderTransparent() {
        if (ivBorder != null) {
            // Hides the border image; setDefaultBorder restores it.
            ivBorder.setImageResource(android.R.color.transparent);
        }
    }

    public void setDefaultBorder() {
        if (ivBorder != null) {
            ivBorder.setImageResource(mBgDrawableSrc);
            ivBorder.setPadding((int) mBgPadding, (int) mBgPadding, (int) mBgPadding, (int) mBgPadding);
            ivBorder.setAlpha(.5f);
        }
    }

    public EntSeatInfo getSeatData() {
        return mSeatInfo;
    }

    public void setSeatData(EntSeatInfo info) {
        mSeatInfo = info;
        if (mSeatInfo != null) {
            // The emotion view is told whose emotions belong here, -1 when the seat is empty,
            // before the redraw.
            mEmotionAnimView.setCurrentUid(mSeatInfo.getSeatUserId());
        } else {
            mEmotionAnimView.setCurrentUid(-1);
        }
        handleDataChange();
    }

    public void setSeatType(int seatType) {
        mSeatType = seatType;
    }

    // 非主线程时切到主线程更新UI
    private void handleDataChange() {
        // Off the main thread the redraw is posted to this view's queue, so updateUI only ever
        // runs on the main thread.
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

    private boolean mGoldHasUser = false;

    public void setGoldHasUser(boolean goldHasUser) {
        // Only the host decoration reads this flag.
        mGoldHasUser = goldHasUser;
        handleDataChange();
    }

    private boolean isPresideSeat() {
        return mSeatType == SEAT_PRESIDE;
    }

    private boolean isGoldSeat() {
        return mSeatType == SEAT_GOLD;
    }

    private boolean isNormalSeat() {
        return mSeatType == SEAT_NORMAL;
    }

    private boolean hasUser() {
        // A user id of 0 or below counts as empty even when an info object is present.
        return mSeatInfo != null && mSeatInfo.getSeatUserId() > 0;
    }

    @MainThread
    private void updateUI() {
        // Each step reads the same fields independently; the order only fixes which views are
        // updated first within one pass.
        renderUser();
        renderWave();
        renderGift();
        renderSeatDecorate();
        renderPresideSecorate();
    }

    private void renderGift() {
        if (mGiftSvgView != null) {
            // The gift view receives the raw info, including null for an empty seat.
            mGiftSvgView.setSeat(mSeatInfo);
        }
    }


    private void renderSeatDecorate() {

        // Non-host occupied seats with a seat id get a decoration; otherwise it is hidden and the
        // key reset to "-1", so the next occupant reloads even if the id matches.
        if (hasUser() && !isPresideSeat() && mSeatInfo != null && mSeatInfo.hasSeatId()) {
            showHasPeopleDecorate();
        } else {
            UIStateUtil.hideViews(ivSeatDecorate);
            mCurrentDecorateTemplateId = "-1";
        }
    }

    private void renderPresideSecorate() {
        // The view is made visible before the asynchronous load finishes, and the template id is
        // fixed rather than taken from the seat.
        if (isPresideSeat() && hasUser() && mGoldHasUser) {
            UIStateUtil.showViews(ivPresideDecorate);
            showPresideDecorate("10004");

        } else {
            UIStateUtil.hideViews(ivPresideDecorate);
            mCurrentPresideDecorateTemplateId = "-1";
        }
    }

    /**
     * Keys of what is on screen; "-1" means nothing loaded, so any real id differs and triggers a
     * load.
     */
    private String mCurrentPresideDecorateTemplateId = "-1";
    private String mCurrentDecorateTemplateId = "-1";

    private void showPresideDecorate(final String templateId) {
        // The key is written only after the bitmap download succeeds, so a render while a load is
        // still running starts another request.
        if (TextUtils.equals(mCurrentPresideDecorateTemplateId, templateId)) {
            return;
        }
        // Two asynchronous stages: a resource lookup yields the image path, then the bitmap is
        // downloaded before display; a missing model or empty path returns leaving view and key
        // unchanged.
        EntResourceLoader.getInstance().getResourceById(templateId, new IDataCallBack<EntResourceMap.ResourceModel>() {
            @Override
            public void onSuccess(@Nullable EntResourceMap.ResourceModel model) {
                LiveHelper.Logger2.log("showGoldSeatDecorate:  " + model);
                if (model == null || TextUtils.isEmpty(model.getBgImagePath())) {
                    return;
                }
                final String imageUrl = model.getBgImagePath();
                ImageManager.from(getContext()).downloadBitmap(imageUrl, new ImageManager.DisplayCallback() {
                    @Override
                    public void onCompleteDisplay(String s, Bitmap bitmap) {
                        // Success records the key and displays the URL; failure hides the view and
                        // resets the key so a later render retries.
                        if (bitmap != null) {
                            mCurrentPresideDecorateTemplateId = templateId;
                            ImageManager.from(getContext()).displayImage(ivPresideDecorate, imageUrl, -1);
                        } else {
                            UIStateUtil.hideViews(ivPresideDecorate);
                            mCurrentPresideDecorateTemplateId = "-1";
                        }
                    }
                });

            }

            @Override
            public void onError(int errorCode, String message) {
                UIStateUtil.hideViews(ivPresideDecorate);
                mCurrentPresideDecorateTemplateId = "-1";
            }
        });
    }

    private void showHasPeopleDecorate() {
        if (mSeatInfo == null || !mSeatInfo.hasSeatId()) {
            return;
        }
        // The seat id serves both as the cache key and as the lookup key into TemplateManager.
        final String seatId = String.valueOf(mSeatInfo.mSeatUser.mSeatId);
        if (TextUtils.equals(mCurrentDecorateTemplateId, seatId)) {
            return;
        }
        final String seatDecorateUrl = TemplateManager.getInstance().getBgImagePathById(seatId);
        // With no URL for this id, visibility and key stay as they were.
        if (TextUtils.isEmpty(seatDecorateUrl)) {
            return;
        }
        ImageManager.from(getContext()).downloadBitmap(seatDecorateUrl, new ImageManager.DisplayCallback() {
            @Override
            public void onCompleteDisplay(String s, Bitmap bitmap) {
                if (bitmap != null) {
                    mCurrentDecorateTemplateId = seatId;
                    // Unlike the host decoration, this view is shown only once the bitmap has
                    // arrived.
                    UIStateUtil.showViews(ivSeatDecorate);
                    ImageManager.from(getContext()).displayImage(ivSeatDecorate, seatDecorateUrl, -1);
                } else {
                    UIStateUtil.hideViews(ivSeatDecorate);
                    mCurrentDecorateTemplateId = "-1";
                }
            }
        });
    }

    private void renderWave() {
        // A muted seat hides the wave even when occupied.
        boolean isSeatLockOrClose = mSeatInfo != null && mSeatInfo.isMute();
        if (hasUser() && !isSeatLockOrClose) {
            UIStateUtil.showViews(mSoundWaveView);
            // The wave is visible for any occupied, unmuted seat but animates only while the user
            // is speaking.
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

    private void renderUser() {
        if (hasUser()) {
            displayAvatar(mSeatInfo.mSeatUser.mUid);
        } else {
            // Resetting the tag to -1 makes the next occupant, even with the same uid, reload the
            // avatar.
            mIvSeatAvatar.setTag(-1L);
            mIvSeatAvatar.setImageDrawable(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops and hides the wave when the view leaves the window; it stays stopped until a later
        // render starts it.
        if (mSoundWaveView != null) {
            UIStateUtil.hideViews(mSoundWaveView);
            mSoundWaveView.stop();
        }
    }
}
