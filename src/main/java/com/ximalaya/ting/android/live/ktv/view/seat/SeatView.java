/*
 * Renders one KTV room seat with avatar, nickname, mute icon, speaking sound wave, gift animation,
 * emotion view, music-playing animation and border. setSeat stores the seat index, which doubles
 * as the seat's role, and the seat data. It then runs refreshAll on the main thread, either
 * directly or through a posted runnable, and that redraws the user info, sound wave and gift view
 * in that order. setPlayingSongInfo and refreshSeatBorder are separate entry points, and both read
 * the seatInfo and seatType that setSeat stored. The music-playing animation asset is requested at
 * construction; later plays reuse playingDrawable when it is set and request the asset again when
 * it is not.
 */
package com.ximalaya.ting.android.live.ktv.view.seat;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;

import com.opensource.svgaplayer.SVGAParser;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.gift.anim.svg.SVGAView;
import com.ximalaya.ting.android.live.common.lib.micemotion.SvgGifAnimView;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.view.widget.SoundWaveView;
import com.ximalaya.ting.android.live.ktv.R;
import com.ximalaya.ting.android.live.ktv.entity.KtvSeatInfo;
import com.ximalaya.ting.android.live.ktv.entity.proto.KtvSeatUserInfo;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonSongItem;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SeatView extends RelativeLayout {
    /**
     * setSeat's index is compared with this value, so seat index 0 is the preside (manager) seat.
     */
    public static final int PRESIDE_ROLE_TYPE = 0;
    /**
     * Seat index 9 is the guest seat, with its own empty-seat label and border image.
     */
    public static final int GUEST_ROLE_TYPE = 9;

    public static final String MUSIC_PLAYING_SVGA_PATH = "svga/live_ktv_music_playing.svga";
    /**
     * A charm value whose magnitude exceeds this is shown in units of ten thousand with a "w"
     * suffix.
     */
    private static final int MAX_PLAIN_CHARM = 9999;

    /**
     * These regular seat indexes get the left PK border, and every other regular index gets the
     * right one.
     */
    private final List<Integer> pkSeatIndexes = Arrays.asList(1, 2, 5, 6);

    private Context appContext;
    private View presideTagView;
    private SoundWaveView soundWaveView;
    private TextView nameText;
    private RoundImageView avatarImage;
    private ImageView muteIcon;
    private ImageView pkMvpIcon;
    private TextView hostCharmText;
    private TextView userCharmText;

    private KtvSeatGiftSvgView giftSvgView;
    private SVGAView musicPlayingSvgView;
    private SvgGifAnimView emotionView;

    private ImageView selectedBorder;

    /**
     * Set from setSeat's index, so it is both the seat position and its role: 0 is preside, 9 is
     * guest, and any other value is a regular seat.
     */
    private int seatType;

    private SVGAParser svgaParser;
    /**
     * setPlayingSongInfo plays this drawable when it is non-null and otherwise asks for the asset
     * to be decoded again.
     */
    com.opensource.svgaplayer.SVGADrawable playingDrawable;

    private KtvSeatInfo seatInfo;

    private int streamRoleType;

    private NumberFormat charmFormat;

    private boolean pkEnabled;

    public SeatView(Context context) {
        this(context, null);
    }

    public SeatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.appContext = context.getApplicationContext();
        init();
    }

    private boolean hasSeatUser() {
        // A seat counts as occupied only when its user id is positive, so an id of 0 or below is
        // drawn as an empty seat.
        return this.seatInfo != null && this.seatInfo.getSeatUserId() > 0;
    }

    private void init() {
        // attachToRoot is true, so the layout's views become children of this RelativeLayout and
        // bindViews can find them.
        LayoutInflater.from(appContext).inflate(R.layout.live_view_ktv_seat, this, true);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) generateDefaultLayoutParams();
        // The seat is fixed at 80dp by 80dp, whatever the XML attributes say.
        layoutParams.width = BaseUtil.dp2px(appContext, 80f);
        layoutParams.height = BaseUtil.dp2px(appContext, 80f);
        setLayoutParams(layoutParams);
        bindViews();
        // Two decimal places with half-up rounding, as used by formatCharm.
        charmFormat = new DecimalFormat("##0.00");
        charmFormat.setRoundingMode(RoundingMode.HALF_UP);
        // The parser must exist before loadPlayingSvga runs on the next line.
        svgaParser = new SVGAParser(SVGAParser.ParseMode.Weak, getContext());
        loadPlayingSvga();
    }

    private void bindViews() {
        presideTagView = findViewById(R.id.live_ktv_seat_preside_tag);
        soundWaveView = (SoundWaveView) findViewById(R.id.live_seat_sound_wave);
        nameText = (TextView) findViewById(R.id.live_seat_name_tv);
        avatarImage = (RoundImageView) findViewById(R.id.live_seat_avatar);
        muteIcon = (ImageView) findViewById(R.id.live_seat_mute_iv);
        hostCharmText = (TextView) findViewById(R.id.live_seat_host_charm_value);
        userCharmText = (TextView) findViewById(R.id.live_seat_user_charm_value);
        giftSvgView = (KtvSeatGiftSvgView) findViewById(R.id.live_seat_svg_view);
        musicPlayingSvgView = (SVGAView) findViewById(R.id.live_seat_music_playing_svg_view);
        musicPlayingSvgView.setLoops(Integer.MIN_VALUE);
        emotionView = findViewById(R.id.live_ent_seat_emotion_view);
        pkMvpIcon = findViewById(R.id.live_seat_pk_mvp);
        selectedBorder = findViewById(R.id.live_seat_selected_border);

        // 设置炫酷动态数字字体
        LiveTextUtil.applyTypeface(hostCharmText, "DINCondensedBold.ttf");
        LiveTextUtil.applyTypeface(userCharmText, "DINCondensedBold.ttf");
    }

    private boolean isGuestSeat() {
        return seatType == GUEST_ROLE_TYPE;
    }

    private boolean isPresideSeat() {
        return seatType == PRESIDE_ROLE_TYPE;
    }

    private long getCurrentSeatUserId() {
        return seatInfo != null ? seatInfo.getSeatUserId() : -1L;
    }

    private void loadPlayingSvga() {
        try {
            // The decode reports its result through SvgLoadCallback, which holds this view, rather
            // than returning a drawable here.
            svgaParser.decodeFromAssets(MUSIC_PLAYING_SVGA_PATH, new SvgLoadCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            // A failure is only logged and toasted, and a later setPlayingSongInfo with a null
            // drawable tries the load again.
            CustomToast.showDebugFailToast(e.getMessage());
        }
    }

    private void updateGiftView() {
        if (giftSvgView != null) {
            giftSvgView.setSeat(seatInfo);
        }
    }

    final void refreshSoundWave() {
        // Mute here comes from the seat record, while the mute icon in updateUserView follows the
        // seat user's own flag.
        int mute = seatInfo != null && seatInfo.isMute() ? 1 : 0;
        // An empty or muted seat hides the wave entirely, and an occupied, unmuted seat shows it
        // but animates only while mIsSpeaking is true.
        if (!hasSeatUser() || mute != 0) {
            // 离开座位 或者禁言
            stopSoundWave();
            UIStateUtil.hideViews(soundWaveView);
        } else {
            UIStateUtil.showViews(soundWaveView);
            if (seatInfo.mIsSpeaking) {
                startSoundWave();
            } else {
                stopSoundWave();
            }
        }
    }

    private void refreshSoundWaveSafely() {
        // On the main thread the refresh runs at once, and from any other thread it is posted to
        // this view's queue so that views are touched only on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            refreshSoundWave();
        } else {
            post(new RefreshSoundWaveRunnable(this));
        }
    }

    private void startSoundWave() {
        if (soundWaveView != null) {
            soundWaveView.start();
        }
    }

    private void stopSoundWave() {
        if (soundWaveView != null) {
            soundWaveView.stop();
        }
    }

    private void updateAvatar(long uid) {
        if (avatarImage == null) {
            return;
        }

        Object tag = avatarImage.getTag();
        // The tag records which uid the avatar last loaded, or -1 when none has been loaded.
        long lastUid = tag instanceof Long ? (Long) tag : -1;
        // Reloading is skipped when the uid is unchanged, so repeated setSeat calls for user 42
        // fetch the image only once.
        if (lastUid != uid) {
            ChatUserAvatarCache.self().displayImage(avatarImage, uid, R.drawable.live_ktv_img_user_no_head);
            avatarImage.setTag(uid);
        }
    }

    private void updateUserView() {
        if (hasSeatUser()) {
            KtvSeatUserInfo seatUser = seatInfo.mSeatUser;
            if (TextUtils.isEmpty(seatUser.mNickname)) {
                if (seatUser.mUid > 0) {
                    // Without a nickname the uid itself is shown, so uid 123 displays "123".
                    setNickName(String.format(Locale.CHINA, "%s", seatUser.mUid));
                } else {
                    setNickName("");
                }
            } else {
                setNickName(seatUser.mNickname);
            }
            updateAvatar(seatUser.mUid);
            if (seatUser.isMute()) {
                UIStateUtil.showViews(muteIcon);
            } else {
                UIStateUtil.setVisibility(View.INVISIBLE, muteIcon);
            }

        } else {
            // INVISIBLE rather than GONE keeps the icons' layout space, so the seat's layout does
            // not shift.
            UIStateUtil.setVisibility(View.INVISIBLE, muteIcon, pkMvpIcon);
            // 显示空座位,空座位是不会带头像的
            int emptyImageRes = R.drawable.live_ktv_img_seat_empty;
            // A locked empty seat shows the lock image instead of the plain empty-seat image.
            if (seatInfo != null && seatInfo.mIsLocked) {
                emptyImageRes = R.drawable.live_ktv_img_seat_lock;
            }
            avatarImage.setImageResource(emptyImageRes);
            // Resetting the tag makes updateAvatar reload for the next occupant, even if that is
            // the same uid as before.
            avatarImage.setTag(-1L);
            // The empty-seat label depends on the seat type: preside, guest, or a generic waiting
            // text.
            if (isPresideSeat()) {
                UIStateUtil.setText(nameText, "管理位");
            } else if (isGuestSeat()) {
                UIStateUtil.setText(nameText, "嘉宾");
            } else {
                UIStateUtil.setText(nameText, "虚位以待");
            }
        }
    }


    private void setNickName(String nickName) {
        if (nameText == null) {
            return;
        }
        // A null name becomes an empty string, so setText never receives null.
        nickName = TextUtils.isEmpty(nickName) ? "" : nickName;
        nameText.setText(nickName);
    }

    public KtvSeatInfo getSeatData() {
        return seatInfo;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The wave is hidden and its animation stopped while the seat is off screen; the next
        // refreshSoundWave shows it again.
        if (soundWaveView != null) {
            UIStateUtil.hideViews(soundWaveView);
            soundWaveView.stop();
        }
    }

    private String formatCharm(long charm) {
        // For example, 12345 becomes 1.2345 and is shown as "1.23w", -15678 gives "-1.57w", and
        // 9999 or -9999 stay plain.
        if (charm > MAX_PLAIN_CHARM || charm < -MAX_PLAIN_CHARM) {
            double value = charm * 1.0d / 10000;
            return charmFormat.format(value) + "w";
        } else {
            return String.valueOf(charm);
        }
    }

    public void setPlayingSongInfo(CommonSongItem songItem) {
        // An empty seat never shows the music animation.
        if (!hasSeatUser()) {
            stopMusicPlaying();
            return;
        }

        // 只有主唱才需要显示状态
        if (songItem == null || songItem.getSingerUid() != getCurrentSeatUserId()) {
            stopMusicPlaying();
            return;
        }

        LiveHelper.Logger2.log("mMusicPlayingSvgView: s2 play, position: " + seatType + ", " + playingDrawable + ", playing? " + musicPlayingSvgView.isAnimating());
        // Returning here avoids restarting an animation that is already running.
        if (musicPlayingSvgView.isAnimating()) {
            // 已经在播放
            return;
        }

        if (playingDrawable != null) {
            UIStateUtil.showViews(musicPlayingSvgView);
            musicPlayingSvgView.setImageDrawable(playingDrawable);
            musicPlayingSvgView.start();
        } else {
            // With no drawable yet, the asset is requested again and the animation is not started
            // in this call.
            loadPlayingSvga();
        }
    }

    private void stopMusicPlaying() {
        UIStateUtil.hideViews(musicPlayingSvgView);
        if (musicPlayingSvgView != null) {
            musicPlayingSvgView.stop();
        }
        LiveHelper.Logger2.log("mMusicPlayingSvgView: s2 stop, position: " + seatType);
    }

    public void setStreamRoleType(int streamRoleType) {
        this.streamRoleType = streamRoleType;
    }

    public void setSeat(int index, KtvSeatInfo seatInfo) {
        // The index is stored as the seat type, so the seat's position decides its role, label and
        // border.
        this.seatType = index;
        this.seatInfo = seatInfo;

        // 管理员座位显示特殊tag
        UIStateUtil.setVisibleOrGone(isPresideSeat(), presideTagView);

        if (this.seatInfo != null) {
            // The emotion view follows the seat's user id, or -1 when there is no seat data.
            emotionView.setCurrentUid(this.seatInfo.getSeatUserId());
        } else {
            emotionView.setCurrentUid(-1L);
        }

        // This uses the same thread rule as refreshSoundWaveSafely, because setSeat may be called
        // from a non-UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            refreshAll();
        } else {
            post(new RefreshAllRunnable(this));
        }
    }

    @MainThread
    final void refreshAll() {
        // The user view is drawn first, then the sound wave, then the gift view, and all three
        // read the seatInfo set by setSeat.
        updateUserView();
        refreshSoundWave();
        updateGiftView();
    }

    public void playTestSvg() {
        // This does nothing unless ConstantsOpenSdk.isDebug is true, and it sets the drawable
        // without calling start.
        if (ConstantsOpenSdk.isDebug) {
            CustomToast.showDebugFailToast("test svg");
            UIStateUtil.showViews(musicPlayingSvgView);
            musicPlayingSvgView.setImageDrawable(playingDrawable);
        }
    }

    /**
     * 刷新座位边框
     */
    public void refreshSeatBorder() {
        // An occupied seat always shows a border, chosen by seat type; a regular seat uses a PK
        // border only while pkEnabled is true.
        if (hasSeatUser()) {
            UIStateUtil.showViews(selectedBorder);
            if (isGuestSeat()) {
                // 嘉宾
                selectedBorder.setImageResource(R.drawable.live_bg_seat_guest_border);

            } else if (isPresideSeat()) {
                // 主持人
                selectedBorder.setImageResource(R.drawable.live_bg_seat_preside_border);
            } else {
                // 主播
                int borderRes = R.drawable.live_bg_seat_select_border;
                if (pkEnabled) {
                    // For example, seat 2 gets the left PK border and seat 3 the right one.
                    borderRes = getPkBorderRes(seatType);
                }
                selectedBorder.setImageResource(borderRes);
            }
        } else {
            // 没有人的话，嘉宾位、主持人位不显示边框
            if (isGuestSeat() || isPresideSeat()) {
                UIStateUtil.hideViews(selectedBorder);
                return;
            }

            // 没人 座位边框跟随pk状态
            UIStateUtil.setVisibleOrGone(pkEnabled, selectedBorder);

            if (pkEnabled) {
                selectedBorder.setImageResource(getPkBorderRes(seatType));
            }
        }
    }

    private int getPkBorderRes(int type) {
        if (isPkSeat(type)) {
            return R.drawable.live_bg_friends_pk_border_left;
        } else {
            return R.drawable.live_bg_friends_pk_border_right;
        }
    }

    private boolean isPkSeat(int seatType) {
        // The int is autoboxed, and List.contains compares Integers with equals, so values match
        // by number.
        return pkSeatIndexes.contains(seatType);
    }
}
