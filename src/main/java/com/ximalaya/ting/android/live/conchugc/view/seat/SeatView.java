/*
 * Renders one mic seat of a live room as a RelativeLayout: avatar, nickname with a mute icon,
 * sound wave, gift animation, charm value, hanger decoration, hat and host tag. setSeatData stores
 * the seat position and EntSeatInfo, then runs updateUI on the main thread. updateUI calls each
 * render method in turn, and each one reads the shared mSeatInfo and mPosition and handles an
 * empty seat itself. Several renderers remember what they last drew, such as the avatar and hat
 * user ids in view tags and the last mute state, so repeated renders with the same user skip
 * reloading. Host id and room mode from setRoomInfo are only read during rendering, so they apply
 * from the next setSeatData.
 */
package com.ximalaya.ting.android.live.conchugc.view.seat;

import android.content.Context;
import android.content.res.TypedArray;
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

import com.opensource.svgaplayer.SVGACallback;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.StringUtil;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.live.common.lib.TemplateManager;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.micemotion.SvgGifAnimView;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.view.widget.SoundWaveView;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.entity.EntResourceMap;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatUserInfo;
import com.ximalaya.ting.android.live.conchugc.manager.resource.cache.EntResourceLoader;
import com.ximalaya.ting.android.live.conchugc.view.gift.SeatGiftSvgView;
import com.ximalaya.ting.android.memory.DebugLog;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class SeatView extends RelativeLayout implements SVGACallback {

    /**
     * 嘉宾的颜色值
     */
    private static final String COLOR_NAME_GUEST = "#FFBC52";
    /**
     * 主持人，居民的颜色值
     */
    private static final String COLOR_NAME_NORMAL = "#FFFFFF";
    /**
     * Seat index 0 is the host seat and index 9 the guest seat; these indexes pick the empty-seat
     * label, the empty-seat image, the name colour and whether the host tag can show.
     */
    public static final int SEAT_VIEW_POSITION_PRESIDE = 0;
    public static final int SEAT_VIEW_POSITION_GUEST = 9;

    /** 帽子无用户时的tag */
    private long TAG_HAT_NO_USER = -1;
    /** 主播id */
    private long mHostId = -1;
    /** 房间类型: 4，9 */
    private long mRoomMode = 4;

    public SeatView(Context context) {
        this(context, null);
    }

    public SeatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Comes from the show_charm XML attribute. When false, the charm view is GONE and never shown;
     * when true, a hidden charm keeps its space as INVISIBLE.
     */
    private boolean showCharm = false;

    public SeatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mAppContext = context.getApplicationContext();
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SeatView);
            showCharm = typedArray.getBoolean(R.styleable.SeatView_show_charm, false);
            typedArray.recycle();
        }

        // Inflates with the application context kept in mAppContext rather than the view's own
        // context, attaching the layout to this view.
        View view = LayoutInflater.from(mAppContext).inflate(R.layout.live_view_conch_ent_seat, this, true);
        setPadding(0, 0, 0, BaseUtil.dp2px(getContext(), 6));
        initView();

        // Two fixed decimals with half-up rounding, for example 3.14159 becomes "3.14" and 0.5
        // becomes "0.50".
        mNumberFormat = new DecimalFormat("##0.00");
        mNumberFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    private void initView() {
        mSoundWaveView = findViewById(R.id.live_seat_sound_wave);
        mTvNickname = findViewById(R.id.live_seat_name_tv);
        mIvSeatCover = findViewById(R.id.live_seat_avatar);
        mUserCharmValue = findViewById(R.id.live_seat_user_charm_value);
        mGiftSvgView = findViewById(R.id.live_seat_svg_view);
        mEmotionAnimView = findViewById(R.id.live_ent_seat_emotion_view);
        mDecoreateView = findViewById(R.id.live_seat_decorate);
        mPresideTag = findViewById(R.id.live_preside_tag_iv);
        mIvHat = findViewById(R.id.live_seat_hat_iv);

        //魅力值使用DINCondensedBold.ttf字体
        LiveTextUtil.applyTypeface(mUserCharmValue, "DINCondensedBold.ttf");
    }

    private boolean hasHat() {
        return mSeatInfo != null && mSeatInfo.hasHat();
    }

    private boolean hasSeatId() {
        return mSeatInfo != null && mSeatInfo.hasSeatId();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Stops and hides the wave on detach. Nothing restarts it on reattach; the wave comes back
     * only when a later setSeatData renders again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSoundWaveView != null) {
            UIStateUtil.hideViews(mSoundWaveView);
            mSoundWaveView.stop();
        }
        mShouldSvgPlay = false;
    }

    public EntSeatInfo getSeatData() {
        return mSeatInfo;
    }

    private Context mAppContext;
    /** 位置信息，0开始 */
    private int mPosition;
    private EntSeatInfo mSeatInfo;
    private TextView mTvNickname;
    private RoundImageView mIvSeatCover;
    private TextView mUserCharmValue;
    private SvgGifAnimView mEmotionAnimView;
    protected boolean mShouldSvgPlay;
    private SeatGiftSvgView mGiftSvgView;
    private SoundWaveView mSoundWaveView;
    protected ImageView mPresideTag;
    private String mCurrentRenderSeadId;
    private ImageView mDecoreateView;
    private ImageView mIvHat;
    private NumberFormat mNumberFormat;
    private int mStreamUserType;

    /**
     * 设置座位数据并刷新UI，非主线程时post到主线程
     */
    public void setSeatData(int position, EntSeatInfo seatInfo) {
        // Both fields are assigned on the calling thread before any post, so a posted updateUI
        // renders whatever data is current when it runs, not a snapshot from this call.
        mPosition = position;
        mSeatInfo = seatInfo;
        if (mSeatInfo != null) {
            // The emotion view gets the seat user id right away, or -1 for a null seat, even when
            // the rest of the UI update is posted.
            mEmotionAnimView.setCurrentUid(mSeatInfo.getSeatUserId());
        } else {
            mEmotionAnimView.setCurrentUid(-1);
        }
        // View updates must run on the main thread; from any other thread the render is queued
        // with post.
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

    public boolean hasUser() {
        // A seat counts as occupied only when its user id is above zero, so an id of 0 or below
        // renders as an empty seat.
        return mSeatInfo != null && mSeatInfo.getSeatUserId() > 0;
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

    /** 上次render时候的禁言状态 */
    private boolean mLastMuteStatu;
    /** 禁言标志 */
    private Drawable mMuteDrawable;
    private void renderMute() {
        // Reads the user's own mute flag, which differs from the seat-level isMute that renderWave
        // checks.
        boolean isMute = hasUser()
                && mSeatInfo != null
                && mSeatInfo.mSeatUser != null
                && mSeatInfo.mSeatUser.isMute();

        // The drawable is only changed when the mute state flips, or while a muted seat still has
        // no icon, so repeated renders with the same state cost nothing.
        if (mLastMuteStatu == isMute && (!isMute || mMuteDrawable != null)) {
            return;
        }
        mLastMuteStatu = isMute;

        // The icon is a square the height of the nickname text, so it can only be built once the
        // TextView has been measured. Before layout the height is 0 and no drawable is made, but
        // mLastMuteStatu is already set. On the next muted render the early-return check still
        // lets it through while mMuteDrawable is null, so loading is retried. Once built, the
        // bounds stay fixed.
        if (mMuteDrawable == null) {
            //如果为空则检测一次
            int size = mTvNickname.getMeasuredHeight();
            if (size > 0) {
                mMuteDrawable = ContextCompat.getDrawable(getContext(), R.drawable.live_btn_seat_mute);
                if (mMuteDrawable != null) {
                    mMuteDrawable.setBounds(0, 0, size, size);
                }
            }
        }

        if (isMute) {
            mTvNickname.setCompoundDrawables(null, null, mMuteDrawable, null);
        } else {
            mTvNickname.setCompoundDrawables(null, null, null, null);
        }
    }

    private void renderGift() {
        if (mGiftSvgView != null) {
            mGiftSvgView.setSeat(mSeatInfo);
        }
    }

    private void renderDecorate() {
        if (hasUser()) {
            // The seat id string goes into mCurrentRenderSeadId; an empty seat stores "0" instead.
            String mMountId = String.valueOf(mSeatInfo.mSeatUser.mSeatId);
            DebugLog.debug("renderDecorate:", "mSeatInfo:" + mSeatInfo.mSeatUser.mHangerType);
            mCurrentRenderSeadId = mMountId;
            UIStateUtil.showViews(mDecoreateView);
            // Loads the hanger decoration for the user's mHangerType; updateWidgetView hides the
            // view again if no cached file exists.
            updateWidgetView();
        } else {
            mCurrentRenderSeadId = String.valueOf(0);
            UIStateUtil.hideViews(mDecoreateView);
        }
    }

    /**
     * 渲染帽子
     */
    private void renderHat() {
        // The hat view's tag holds the user id whose hat was last loaded. For example, with tag
        // 123 and user 123 nothing is fetched; when user 456 sits down, findAndShowHat runs again.
        if (hasUser() && hasHat()) {
            UIStateUtil.showViews(mIvHat);
            Object tag = mIvHat.getTag();
            long lastSeatUserId = tag instanceof Long ? (Long) tag : TAG_HAT_NO_USER;
            if (lastSeatUserId != mSeatInfo.getSeatUserId()) {
                findAndShowHat();
            }
        } else {
            // Resetting the tag on an empty seat means the next seated user always loads the hat.
            mIvHat.setTag(TAG_HAT_NO_USER);
            UIStateUtil.hideViews(mIvHat);
        }
    }

    /**
     * 显示头像，tag记录已展示的用户id
     */
    private void displayAvatar(long uid) {
        if (mIvSeatCover == null) {
            return;
        }
        Object tag = mIvSeatCover.getTag();
        // Same tag pattern as the hat: a different uid loads through ChatUserAvatarCache with the
        // no-head placeholder, and the same uid skips the reload.
        long lastDisplayId = tag instanceof Long ? (Long) tag : -1;
        if (lastDisplayId != uid) {
            ChatUserAvatarCache.self().displayImage(mIvSeatCover, uid, R.drawable.live_ent_img_user_no_head);
            mIvSeatCover.setTag(uid);
        }
    }

    /**
     * 加载帽子id，并展示
     */
    private void findAndShowHat() {
        // Asks EntResourceLoader for the hat resource by a fixed id. The image is only displayed
        // when the result has a background image path; otherwise nothing changes.
        EntResourceLoader.getInstance().getResourceById("10008", new IDataCallBack<EntResourceMap.ResourceModel>() {
            @Override
            public void onSuccess(@Nullable EntResourceMap.ResourceModel object) {
                LiveHelper.Logger2.log("show_seat_hat:  " + object);
                if (object != null && !TextUtils.isEmpty(object.getBgImagePath())) {
                    String imagePath = object.getBgImagePath();
                    ImageManager.from(getContext()).displayImage(mIvHat, imagePath, -1, new ImageManager.DisplayCallback() {
                        @Override
                        public void onCompleteDisplay(String imageUrl, Bitmap loadedBitmap) {
                            // A failed bitmap hides the hat and clears the tag so a later render
                            // retries. On success the tag records the seat user id at the time the
                            // load completes.
                            if (loadedBitmap == null) {
                                UIStateUtil.hideViews(mIvHat);
                                mIvHat.setTag(-1L);
                            } else {
                                Long seatTag = mSeatInfo == null ? TAG_HAT_NO_USER : mSeatInfo.getSeatUserId();
                                mIvHat.setTag(seatTag);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String message) {
                // On error the hat is hidden and the tag reset so the next renderHat fetches
                // again.
                UIStateUtil.hideViews(mIvHat);
                //这里的tage到render的时候会判断
                mIvHat.setTag(TAG_HAT_NO_USER);
            }
        });
    }

    /**
     * 渲染用户信息
     */
    private void renderUser() {
        if (hasUser()) {
            DebugLog.debug("renderDecorate2:", "mSeatInfo:" + mSeatInfo);
            mTvNickname.setAlpha(1.0f);
            EntSeatUserInfo userInfo = mSeatInfo.mSeatUser;
            if (TextUtils.isEmpty(userInfo.mNickname)) {
                // Without a nickname the uid is shown instead, for example uid 1024 shows "1024";
                // with no usable uid the name is blank.
                if (userInfo.mUid > 0) {
                    updateNickName(String.format(Locale.CHINA, "%s", userInfo.mUid));
                } else {
                    updateNickName("");
                }
            } else {
                //用户信息有昵称
                updateNickName(userInfo.mNickname);
            }
            displayAvatar(userInfo.mUid);
        } else {
            mTvNickname.setAlpha(0.7f);
            int drId = R.drawable.live_conch_img_seat_empty;

            // Priority for the empty-seat image: locked, then guest seat, then the default empty
            // image.
            if (mSeatInfo != null && mSeatInfo.mIsLocked) {
                //锁定
                drId = R.drawable.live_ent_img_seat_lock;
            } else if (isGuestSeat()) {
                //嘉宾
                drId = R.drawable.live_ent_ic_guest_empty;
            }
            mIvSeatCover.setImageResource(drId);
            // Clearing the avatar tag makes displayAvatar load the image when a user next takes
            // this seat, even the same user as before.
            mIvSeatCover.setTag(-1L);
            if (isPresideSeat()) {
                updateNickName("主持人");
            } else if (isGuestSeat()) {
                updateNickName("嘉宾位");
            } else {
                // Numbers the label by position, so position 3 reads "3号麦位"; positions 0 and 9 get
                // their fixed labels above.
                updateNickName(String.format(Locale.CHINA, "%d号麦位", mPosition));
            }
        }
    }

    private boolean isPresideSeat() {
        return mPosition == SEAT_VIEW_POSITION_PRESIDE;
    }

    private boolean isGuestSeat() {
        return mPosition == SEAT_VIEW_POSITION_GUEST;
    }


    /**
     * 根据角色设置名字颜色
     */
    protected void updateNickName(String nickName) {
        if (mTvNickname == null) {
            return;
        }
        // Null or empty input is shown as an empty string.
        nickName = TextUtils.isEmpty(nickName) ? "" : nickName;

        mTvNickname.setText(nickName);

        //嘉宾区别显示
        if (isGuestSeat()) {
            mTvNickname.setTextColor(Color.parseColor(COLOR_NAME_GUEST));
        } else {
            mTvNickname.setTextColor(Color.parseColor(COLOR_NAME_NORMAL));
        }
    }

    /**
     * 魅力值展示
     */
    private void renderCharmValue() {
        // An empty seat hides the charm view, INVISIBLE (4) when showCharm is on and GONE when it
        // is off.
        if (!hasUser() || mSeatInfo.mSeatUser == null) {
            if (showCharm) {
                UIStateUtil.setVisibility(4, mUserCharmValue);
            } else {
                UIStateUtil.setVisibility(View.GONE, mUserCharmValue);
            }
            return;
        }
        if (showCharm) {
            UIStateUtil.setVisibility(4, mUserCharmValue);
        } else {
            UIStateUtil.setVisibility(View.GONE, mUserCharmValue);
        }
        long charmValue = mSeatInfo.mSeatUser.mTotalCharmValue;
        // The value is only shown when showCharm is on; it is formatted by
        // StringUtil.getFriendlyNumStr and given the charm icon.
        if (showCharm) {
            UIStateUtil.showViews(mUserCharmValue);
            mUserCharmValue.setText(StringUtil.getFriendlyNumStr(charmValue));
            updateCharmBackground(mUserCharmValue, charmValue);
        }
    }

    private void updateCharmBackground(TextView textView, long charmValue) {
        if (textView == null) {
            return;
        }
        // The same positive icon is used whatever charmValue is, placed at the left with its own
        // size.
        int drawable = R.drawable.live_ent_ic_pgc_charm_value_positive;
        textView.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(getContext(), drawable), null, null, null);
    }

    private void renderWave() {
        boolean shouldHide;

        boolean isMute = mSeatInfo != null && mSeatInfo.isMute();
        // The wave is hidden for an empty or seat-muted seat. An occupied seat keeps the wave
        // visible and animates it only while mIsSpeaking is true.
        shouldHide = !hasUser() || isMute;

        if (shouldHide) {
            stopSoundWaveAnim();
            UIStateUtil.hideViews(mSoundWaveView);
        } else {
            UIStateUtil.showViews(mSoundWaveView);
            if (mSeatInfo.mIsSpeaking) {
                startSoundWaveAnim();
            } else {
                stopSoundWaveAnim();
            }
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

    protected void renderPresideTag() {
        //主持人标签
        boolean showTag = hasUser() && isPresideSeat();
        UIStateUtil.setVisibleOrGone(showTag, mPresideTag);
        if (showTag) {
            if (mRoomMode == 4) {
                mPresideTag.setImageResource(R.drawable.live_ent_ic_guardian_owner);
            } else if (mRoomMode == 9) {
                if (mSeatInfo.mUid == mHostId) {
                    //主播
                    mPresideTag.setImageResource(R.drawable.live_ent_ic_guardian_owner);
                } else {
                    //主持人
                    mPresideTag.setImageResource(R.drawable.live_ent_ic_guardian_preside);
                }
            }
        }
    }

    /**
     * 设置房间信息
     * @param hostId 主播Id
     * @param roomMode 房间type
     */
    public void setRoomInfo(long hostId, int roomMode) {
        // Only stored here; they take effect at the next render.
        mHostId = hostId;
        mRoomMode = roomMode;
    }

    public TextView getTvNickname() {
        return mTvNickname;
    }

    public void setStreamRoleType(int streamUserType) {
        mStreamUserType = streamUserType;
    }

    /**
     * SVGA playback events are ignored by this view; all five callbacks are empty.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onStep(int frame, double percentage) {

    }

    @Override
    public void onFinished() {

    }

    /**
     * Shows the hanger template from TemplateManager's local cache when a path exists, and
     * otherwise hides the decoration. Any exception is printed and caught so it cannot break the
     * rest of updateUI.
     */
    private void updateWidgetView() {
        try {
            TemplateManager templateManager = TemplateManager.getInstance();
            String localPath = templateManager.getCachedPathById(mSeatInfo.mSeatUser.mHangerType);
            if (!TextUtils.isEmpty(localPath)) {
                DisplayUtil.obtainBuilder()
                        .setView(mDecoreateView)
                        .setPath(localPath)
                        .display();
            } else {
                UIStateUtil.hideViews(mDecoreateView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
