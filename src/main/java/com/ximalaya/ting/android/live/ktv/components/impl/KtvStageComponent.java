/*
 * Drives the KTV room's stage area. It switches one stage region between four layouts (empty,
 * waiting, waiting-for-confirm, singing) based on the latest room song status, and feeds play-time
 * updates to the lyric view and the remaining-time label. A looping music-wave SVGA animation
 * plays in the singing layout; the other layouts show a static image. init must run first: it
 * binds views, creates the KtvStagePresenter and starts decoding the wave animation.
 * onReceiveRoomSongStatus caches each status in roomSongStatus before handing it to the presenter,
 * and every show*UI and updateCommonUi call reads that cached status. Clicks on the mix-sound and
 * order-song buttons are forwarded to the room view.
 */
package com.ximalaya.ting.android.live.ktv.components.impl;

import android.support.rastermill.Helper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAParser;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.common.lib.base.mvp.BaseMvpComponent;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.gift.anim.svg.SVGAView;
import com.ximalaya.ting.android.live.common.lib.utils.LiveContextUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.ktv.R;
import com.ximalaya.ting.android.live.ktv.util.SongTimeFormatter;
import com.ximalaya.ting.android.live.ktv.components.IKtvStageComponent;
import com.ximalaya.ting.android.live.ktv.entity.lyric.LyricsModel;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonRoomSongStatusRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonSongInfo;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonSongItem;
import com.ximalaya.ting.android.live.ktv.fragment.IKtvRoom;
import com.ximalaya.ting.android.live.ktv.manager.message.IKtvMessageManager;
import com.ximalaya.ting.android.live.ktv.presenter.KtvStagePresenter;
import com.ximalaya.ting.android.live.ktv.view.KtvLyricView;
import com.ximalaya.ting.android.live.ktv.view.dialog.ConfirmSongDialog;

import java.util.concurrent.TimeUnit;

/**
 * MVP view for the stage; it holds its own presenter, created in init, and the room view that owns
 * it.
 */
public class KtvStageComponent extends BaseMvpComponent
        implements IKtvStageComponent.IView, View.OnClickListener {

    public final String TAG = "KtvStageComponent";

    /**
     * Root of the stage; updateCommonUi swaps its background by room song status.
     */
    RelativeLayout stageLayout;
    /**
     * Asset path decoded by loadMusicWave into the looping wave animation.
     */
    public static final String MUSIC_WAVE_SVGA_PATH = "svga/live_ktv_stage_music_wave.svga";

    private ConfirmSongDialog confirmDialog;

    private LinearLayout waitLayout;
    private ViewGroup emptyLayout;
    private LinearLayout confirmLayout;
    private LinearLayout ingLayout;


    TextView currentSongName;
    private TextView currentSingerName;
    private TextView currentSongPlayTime;
    private TextView nextSongName;
    private TextView emptyTips;
    private TextView waitTips;
    private TextView mixSoundButton;
    private TextView orderSongButton;

    ImageView musicWaveImage;

    private IKtvStageComponent.IPresenter presenter;
    private IKtvRoom.IView roomView;
    private IKtvMessageManager messageManager;
    /**
     * Last status received. It is null until the first one arrives, so every reader checks it
     * before use.
     */
    private CommonRoomSongStatusRsp roomSongStatus;
    /**
     * reqId of the last confirm dialog shown. It starts at 0, and showConfirmDialog only accepts
     * reqId > 0, so the first request always gets through.
     */
    private long lastConfirmReqId;
    private TextView confirmMicerText;
    private TextView confirmNextSongName;
    /**
     * Last play time forwarded to the lyric view, in the units updateTime receives. Repeated
     * identical times are dropped; stopLyricAnim and showLyric reset it to 0 so the next update is
     * applied.
     */
    private long lastLyricTime;

    /**
     * 歌词控件
     */
    private KtvLyricView lyricView;

    /**
     * 动画解析器
     */
    private SVGAParser svgaParser;
    SVGAView musicWaveView;

    private static final String DEFAULT_SONG_TIPS = "静候佳音…";
    private static final String DEFAULT_WAIT_TIPS = "静候佳音…";
    private static final String CONFIRM_TIPS_TEXT = "等待确认...";
    private TextView endNextSongName;
    private View rootView;

    /**
     * Stage content size: screen width minus 10dp on each side, with height at a 1065:528 ratio.
     */
    int contentWidth;
    int contentHeight;
    int marginPx;

    /**
     * Fields used by bindViews and loadMusicWave are set first: rootView for view lookups and
     * svgaParser for decoding. The presenter is created only after the views exist.
     */
    @Override
    public void init(IKtvRoom.IView iView, View view) {
        roomView = iView;
        rootView = view;
        // The message manager is looked up on the room by its string key and cast.
        messageManager = (IKtvMessageManager) roomView.getManager("IKtvMessageManager");
        marginPx = BaseUtil.dp2px(view.getContext(), 12);
        contentWidth = BaseUtil.getScreenWidth(view.getContext()) - BaseUtil.dp2px(view.getContext(), 10) * 2;
        // Keeps the 1065:528 aspect ratio, e.g. width 1060 gives 1060 / 1065 * 528 ≈ 525.5,
        // truncated to 525.
        contentHeight = (int) (contentWidth / 1065f * 528);
        svgaParser = new SVGAParser(SVGAParser.ParseMode.Weak, roomView.getContext());

        bindViews();
        presenter = new KtvStagePresenter(this, iView);
        loadMusicWave();
    }


    @Override
    public IBasePresenter getPresenter() {
        return presenter;
    }

    /**
     * Refreshes the parts shared by all layouts: background, current song and singer, and the
     * next-song label. It does nothing before the first status arrives.
     */
    @Override
    public void updateCommonUi() {
        if (roomSongStatus == null) {
            return;
        }
        // status 3 uses the singing-stage background
        if (roomSongStatus.roomSongStatus == 3) {
            stageLayout.setBackgroundResource(R.drawable.live_ktv_bg_lyric_stage_ing);
        } else {
            stageLayout.setBackgroundResource(R.drawable.live_ktv_bg_lyric_stage_other);
        }

        // Song name and singer are only updated when both are non-empty; otherwise the previous
        // text stays.
        if (roomSongStatus.currentSongItem != null
                && !TextUtils.isEmpty(roomSongStatus.currentSongItem.getSongName())
                && !TextUtils.isEmpty(roomSongStatus.currentSongItem.getSingerName())) {
            currentSongName.setText(roomSongStatus.currentSongItem.getSongName());
            // Decodes the raw host_live_status resource and hands the result to a RawLoadCallback
            // bound to this component.
            Helper.fromRawResource(rootView.getResources(), R.raw.host_live_status,
                    new RawLoadCallback(this));
            currentSingerName.setText(roomSongStatus.currentSongItem.getSingerName());
        }

        // The next-song label is hidden when there is no next item or its name is empty; otherwise
        // it reads like "下一首 " plus the name.
        if (roomSongStatus.nextSongItem == null || TextUtils.isEmpty(roomSongStatus.nextSongItem.getSongName())) {
            UIStateUtil.hideViews(nextSongName);
        } else {
            UIStateUtil.showViews(nextSongName);
            nextSongName.setText("下一首 " + roomSongStatus.nextSongItem.getSongName());
        }
    }


    /**
     * Resolves every stage view from rootView, wires the two buttons, and ends in the empty
     * layout, so the stage starts empty until a status arrives.
     */
    private void bindViews() {
        stageLayout = rootView.findViewById(R.id.live_ktv_stage);
        // Posted so the runnable runs after the stage has been laid out.
        stageLayout.post(new PostLayoutRunnable(this));

        musicWaveImage = rootView.findViewById(R.id.live_iv_ktv_stage_music_wave);

        lyricView = rootView.findViewById(R.id.live_ktv_lyric);
        currentSongName = rootView.findViewById(R.id.live_tv_current_song_name);
        currentSingerName = rootView.findViewById(R.id.live_tv_current_singer_name);
        currentSongPlayTime = rootView.findViewById(R.id.live_tv_current_song_play_time);
        mixSoundButton = rootView.findViewById(R.id.live_tv_mix_sound);
        orderSongButton = rootView.findViewById(R.id.live_tv_order_song);
        nextSongName = rootView.findViewById(R.id.live_tv_next_song_name);

        mixSoundButton.setOnClickListener(this);
        orderSongButton.setOnClickListener(this);

        emptyLayout = rootView.findViewById(R.id.live_ll_stage_empty);
        emptyTips = emptyLayout.findViewById(R.id.live_tv_empty_tips);
        waitLayout = rootView.findViewById(R.id.live_ll_stage_wait);
        waitTips = waitLayout.findViewById(R.id.live_tv_wait_tips);
        endNextSongName = waitLayout.findViewById(R.id.live_tv_end_next_song_name);
        confirmLayout = rootView.findViewById(R.id.live_ll_stage_confirm);
        confirmMicerText = confirmLayout.findViewById(R.id.live_tv_confirm_micer);
        confirmNextSongName = confirmLayout.findViewById(R.id.live_tv_confirm_next_song_name);

        ingLayout = rootView.findViewById(R.id.live_ll_stage_ing);

        musicWaveView = rootView.findViewById(R.id.live_ktv_stage_music_wave_view);
        // Loop count set to Integer.MAX_VALUE, so the wave repeats until stop is called.
        musicWaveView.setLoops(Integer.MAX_VALUE);
        musicWaveView.setClearsAfterStop(false);

        showEmptyUI();
    }


    @Override
    public KtvLyricView getLyricView() {
        return lyricView;
    }

    private void logMessage(String s) {
        LiveHelper.Logger2.log(TAG + " " + s);
    }


    /**
     * Delegates to the presenter; does nothing if init has not created one.
     */
    @Override
    public void reqStageStatus() {
        if (presenter != null) {
            presenter.reqStageStatus();
        }
    }

    @Override
    public void onReceiveRoomSongStatus(CommonRoomSongStatusRsp status) {
        // Cached before the presenter sees it, so any UI method called afterwards reads this
        // status.
        roomSongStatus = status;
        if (presenter != null) {
            presenter.onReceiveRoomSongStatus(status);
        }
    }

    /**
     * Shows only the empty layout and the order-song button. Tips come from the status, or
     * DEFAULT_SONG_TIPS when there is no status or its tips are empty. The wave animation is
     * replaced by the static image.
     */
    @Override
    public void showEmptyUI() {
        hideAllStageLayouts();
        hideSongInfoViews();
        UIStateUtil.showViews(emptyLayout, orderSongButton);

        if (roomSongStatus != null) {
            if (!TextUtils.isEmpty(roomSongStatus.tips)) {
                emptyTips.setText(roomSongStatus.tips);
            } else {
                emptyTips.setText(DEFAULT_SONG_TIPS);
            }
        } else {
            emptyTips.setText(DEFAULT_SONG_TIPS);
        }
        hideMusicWave();
    }

    /**
     * Shows the singing layout and song info; nextSongName visibility is left to updateCommonUi.
     * The wave is started only if not already running, so repeated calls do not restart it.
     */
    @Override
    public void showIngUI() {
        hideAllStageLayouts();
        UIStateUtil.showViews(ingLayout);
        UIStateUtil.showViews(currentSongName, currentSingerName, currentSongPlayTime, orderSongButton);
        UIStateUtil.showViews(musicWaveView);
        UIStateUtil.hideViews(musicWaveImage);
        if (!musicWaveView.isAnimating()) {
            musicWaveView.start();
        }

    }


    @Override
    public void onLyricLoadError() {
        CustomToast.showDebugFailToast("未处理歌词加载异常的情况 ");
    }

    @Override
    public void resetLyricState() {
        if (lyricView != null) {
            lyricView.resetLyrics("歌词加载中...");
        }
    }

    /**
     * Always returns -1.
     */
    @Override
    public long getCurrentShowLyricSongId() {
        return -1;
    }

    /**
     * Stops the wave animation, releases the lyric view and clears lastLyricTime. Also run from
     * onLifeCycleDestroy.
     */
    @Override
    public void stopLyricAnim() {
        logMessage("stopLyricAnim");
        if (musicWaveView.isAnimating()) {
            musicWaveView.stop();
        }
        if (lyricView != null) {
            lyricView.release();
        }
        lastLyricTime = 0;
    }

    /**
     * A null model leaves the previous lyric data in place. lastLyricTime is reset either way, so
     * the next updateTime is not skipped as a duplicate.
     */
    @Override
    public void showLyric(LyricsModel lyricItem) {
        if (lyricItem != null) {
            lyricView.setLyricData(lyricItem.getLyricsLineItems());
        }
        lastLyricTime = 0;
    }

    /**
     * Forwards the time to the lyric view unchanged, then shows the remaining time. songLength is
     * in seconds and currentTime is divided by 1000 before subtracting, e.g. length 240 and
     * currentTime 65000 gives 240 - 65 = 175 seconds. A negative result, or missing song info,
     * blanks the label.
     */
    @Override
    public void updateTime(long currentTime) {
        logMessage("updateTime: " + currentTime);
        // Non-positive times are ignored and do not update lastLyricTime.
        if (currentTime <= 0) {
            return;
        }
        if (currentTime==lastLyricTime){
            return;
        }
        lastLyricTime = currentTime;

        if (lyricView != null) {
            lyricView.updateTime(currentTime);
        }
        if (currentSongPlayTime==null){
            return;
        }

        if (roomSongStatus != null && roomSongStatus.currentSongItem != null
                && roomSongStatus.currentSongItem.songInfo != null
                && roomSongStatus.currentSongItem.songInfo.songLength > 0) {
            long songLength = roomSongStatus.currentSongItem.songInfo.songLength;
            currentTime = songLength - currentTime / 1000;
            if (currentTime >= 0) {
                currentSongPlayTime.setText(SongTimeFormatter.format(currentTime, TimeUnit.SECONDS));
            } else {
                currentSongPlayTime.setText("");
            }
        } else {
            currentSongPlayTime.setText("");
        }

    }

    /**
     * Shows the waiting layout with the order-song button. With no cached status, the tips and
     * next-song text keep whatever they showed before. endNextSongName is only overwritten when
     * the next item has a non-empty song name.
     */
    @Override
    public void showWaitUI() {
        hideAllStageLayouts();
        UIStateUtil.showViews(waitLayout);
        hideWaitSongViews();

        if (roomSongStatus != null) {
            if (roomSongStatus.nextSongItem != null
                    && roomSongStatus.nextSongItem.songInfo != null
                    && !TextUtils.isEmpty(roomSongStatus.nextSongItem.songInfo.songName)) {
                logMessage("showWaitUI songName: " + roomSongStatus.nextSongItem.songInfo.songName + ", isvisible: " + UIStateUtil.isVisible(endNextSongName));
                endNextSongName.setText(roomSongStatus.nextSongItem.songInfo.songName);
            }
            logMessage("showWaitUI tips: " + roomSongStatus.tips);

            if (!TextUtils.isEmpty(roomSongStatus.tips)) {
                waitTips.setText(roomSongStatus.tips);
            } else {
                waitTips.setText(DEFAULT_WAIT_TIPS);
            }
        }
        hideMusicWave();
    }

    /**
     * Pops the confirm dialog only for a logged-in user who is the singer of the item, and only
     * for a new reqId > 0. A null item yields reqId -1 and is ignored.
     */
    @Override
    public void showConfirmDialog(CommonSongItem songItem) {
        long reqId = songItem != null ? songItem.reqId : -1;
        long singUid = songItem != null ? songItem.getSingerUid() : -1;
        if (reqId > 0 && UserInfoMannage.hasLogined()) {

            if (singUid != UserInfoMannage.getUid()) {
                return;
            }

            if (lastConfirmReqId == reqId) {
                return;
            }

            lastConfirmReqId = reqId;

            // The dialog is created once, lazily, with a dialog-capable context, and reused for
            // later requests.
            if (confirmDialog == null) {
                confirmDialog = new ConfirmSongDialog(LiveContextUtil.getDialogContext(roomView.getContext()));
                confirmDialog.setRoomView(roomView);
            }

            // An open dialog is dismissed before it is re-shown with the new reqId.
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }

            confirmDialog.setReqId(reqId);

            confirmDialog.show();
        }
    }

    /**
     * Shows the waiting-for-confirm layout. Tips fall back to CONFIRM_TIPS_TEXT, and the song name
     * comes from the current item, not the next one.
     */
    @Override
    public void showConfirmUI() {
        hideAllStageLayouts();
        UIStateUtil.showViews(confirmLayout);//等待确认UI需要展示出来

        hideWaitSongViews();

        if (roomSongStatus != null) {
            if (!TextUtils.isEmpty(roomSongStatus.tips)) {
                confirmMicerText.setText(roomSongStatus.tips);
            } else {
                confirmMicerText.setText(CONFIRM_TIPS_TEXT);
            }

            if (roomSongStatus.currentSongItem != null
                    && roomSongStatus.currentSongItem.songInfo != null
                    && !TextUtils.isEmpty(roomSongStatus.currentSongItem.songInfo.songName)) {
                confirmNextSongName.setText(roomSongStatus.currentSongItem.songInfo.songName);
            }

        }

        hideMusicWave();
    }

    private void hideAllStageLayouts() {
        UIStateUtil.hideViews(emptyLayout, waitLayout, confirmLayout, ingLayout);
    }

    /**
     * Unlike hideWaitSongViews, this also hides the order-song button; showEmptyUI shows it again
     * right after.
     */
    private void hideSongInfoViews() {
        UIStateUtil.hideViews(currentSongName, currentSingerName, currentSongPlayTime, nextSongName, orderSongButton);
    }

    private void hideWaitSongViews() {
        UIStateUtil.hideViews(currentSongName, currentSingerName, currentSongPlayTime, nextSongName);
        UIStateUtil.showViews(orderSongButton);
    }

    /**
     * False when there is no room view.
     */
    private boolean isCurrentUserSinging() {
        if (roomView != null) {
            return roomView.isCurrentLoginUserSinging();
        }
        return false;
    }

    /**
     * The mix-sound button is visible only for a stream type other than -1; e.g. -1 makes it gone.
     */
    @Override
    public void onCurrentUserStreamTypeChanged(int streamType) {
        if (mixSoundButton == null) {
            return;
        }
        UIStateUtil.setVisibleOrGone(isValidStreamType(streamType), mixSoundButton);
    }

    private boolean isValidStreamType(int streamType) {
        return streamType != -1;
    }

    /**
     * Besides the base cleanup, stops the wave and releases the lyric view.
     */
    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        stopLyricAnim();
    }

    @Override
    public void onClick(View v) {
        // Proceeds only when OneClickHelper accepts the click.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }

        int id = v.getId();
        if (id == R.id.live_tv_mix_sound) {
            roomView.showSoundMixConsolePanel();

        } else if (id == R.id.live_tv_order_song) {
            openOrderSongPanel("右下角点歌");

        }
    }

    /**
     * Opens the room's order-song panel when a room view is attached.
     */
    private void openOrderSongPanel(String entrance) {
        if (roomView != null) {
            roomView.showOrderSongPanel();
        }
    }


    /**
     * The decoded animation is delivered to SvgaLoadCallback. Exceptions thrown while starting the
     * decode are printed and shown as a debug toast.
     */
    private void loadMusicWave() {
        try {
            svgaParser.decodeFromAssets(MUSIC_WAVE_SVGA_PATH, new SvgaLoadCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.showDebugFailToast(e.getMessage());
        }
    }

    /**
     * Stops the animation and swaps it for the static wave image.
     */
    private void hideMusicWave() {
        if (musicWaveView != null) {
            musicWaveView.stop();
            UIStateUtil.hideViews(musicWaveView);
            UIStateUtil.showViews(musicWaveImage);
        }
    }


}
