/*
 * Runs the KTV room's bottom toolbar. init binds the buttons, registers an observer with
 * KtvMusicSymbolManager and asks it to refresh; destroy unregisters that observer. Role updates
 * store roleType and streamRoleType, and refreshButtons derives which buttons are visible from
 * them. onClick forwards each button to the IClickListener and records tracking events. The mic
 * state is kept in micOpen and turned into a KtvSeatInfo only when the mic button is pressed.
 * Music symbol counts arrive through the observer and are shown as a badge capped at "99+".
 */
package com.ximalaya.ting.android.live.ktv.components.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.view.CustomTipsView;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.ktv.R;
import com.ximalaya.ting.android.live.ktv.components.IKtvBottomComponent;
import com.ximalaya.ting.android.live.ktv.entity.KtvSeatInfo;
import com.ximalaya.ting.android.live.ktv.entity.proto.KtvSeatUserInfo;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonRoomSongStatusRsp;
import com.ximalaya.ting.android.live.ktv.fragment.IKtvRoom;
import com.ximalaya.ting.android.live.ktv.manager.KtvMusicSymbolManager;
import com.ximalaya.ting.android.live.ktv.mode.data.KtvUserInfoModel;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.ArrayList;
import java.util.List;

public class KtvBottomComponent implements IKtvBottomComponent, View.OnClickListener {
    public static final String TAG = "KtvBottomComponent";
    protected IKtvRoom.IView roomView;
    protected long roomId;
    private View rootView;
    private IClickListener clickListener;
    protected TextView inputView;

    private ImageView micOpenOrCloseView;
    private ImageView micEmotionView;
    private TextView micNormalView;
    private ImageView moreActionView;
    private ImageView musicNoteView;
    private RelativeLayout musicSymbolLayout;
    private TextView musicSymbolCountView;
    private ImageView shareView;

    /**
     * -1 means no stream role; refreshButtons treats any other value as being in a seat.
     */
    private int streamRoleType = -1;
    /**
     * refreshButtons treats 9 as the one value that does not show the more-action button on its
     * own; any other value shows it.
     */
    private int roleType = 9;
    /**
     * Starts open and changes only through updateUiForMicOpenOrClose; it is copied into seatInfo's
     * mute type on each mic click.
     */
    private boolean micOpen = true;
    /**
     * Created on the first mic-state click and reused afterwards, so the listener receives the
     * same object each time.
     */
    private KtvSeatInfo seatInfo;
    private long lastSongTime;
    /**
     * Last count from the observer; it is null until the first update and is passed unchanged to
     * bottomClickMusicNote.
     */
    private Integer musicSymbolCount;

    /**
     * Registered in init and unregistered in destroy; it is built with this component so counts
     * can reach updateMusicSymbolCount.
     */
    Observer lifecycleObserver = new MusicSymbolCountObserver(this);

    private String mixSoundTipsKey = "live_ktv_key_tips_mixsound";
    /**
     * refreshButtons posts the tip task on every in-seat refresh, so this flag keeps the tip to
     * one showing per component even before the preference is stored.
     */
    private boolean mixSoundTipsShown = false;
    /**
     * Shows a single tip anchored on moreActionView, unless the preference under mixSoundTipsKey
     * is already true or the tip was shown here before; it needs an activity and returns early
     * without one.
     */
    final void showMixSoundTips() {
        if (roomView==null || roomView.getActivity()==null) {
            return;
        }
        if (!SharedPreferencesUtil.getInstance(roomView.getActivity()).getBoolean(mixSoundTipsKey) && !mixSoundTipsShown) {
            List<CustomTipsView.TipInfo> tipsIdList = new ArrayList<>();
            tipsIdList.add(new CustomTipsView.TipInfo("调音台的位置放在这里哦", moreActionView, 1, mixSoundTipsKey));
            CustomTipsView customTipsView = new CustomTipsView(roomView.getActivity());
            customTipsView.addTips(tipsIdList);
            customTipsView.showTips();
            mixSoundTipsShown = true;
        }
    }

    @Override
    public void init(IClickListener listener, IComponentContainer componentContainer, View view, long roomId) {
        clickListener = listener;
        rootView = view;
        // roomView stays null when the container is not a room view; showMixSoundTips and
        // refreshButtons check for that case.
        if (componentContainer instanceof IKtvRoom.IView)
            roomView = (IKtvRoom.IView) componentContainer;
        this.roomId = roomId;
        // Views are bound before the observer is registered and a refresh is requested, so count
        // updates find the badge view already bound.
        bindViews();
        KtvMusicSymbolManager.registerObserver(lifecycleObserver);
        KtvMusicSymbolManager.getInstance().refresh();
    }

    @Override
    public void destroy() {
        KtvMusicSymbolManager.unregisterObserver(lifecycleObserver);
    }


    @Override
    public void onClick(View v) {
        // OneClickHelper filters rapid repeat clicks; a rejected click reaches no listener and
        // records no tracking event.
        if (!OneClickHelper.getInstance().onClick(v))
            return;

        if (clickListener == null)
            return;

        int id = v.getId();
        if (id == R.id.live_ktv_iv_mic_normal) {
            clickListener.bottomClickMicNormal();
        } else if (id == R.id.live_ktv_iv_mic_open_or_close) {
            // seatInfo gets the current uid and mute type just before it is handed to the
            // listener.
            syncSeatInfo();
            clickListener.bottomClickMicState(seatInfo);
            // The label is chosen from micOpen at click time, before the listener can report any
            // state change.
            trackButtonClick(micOpen ? "开麦" : "闭麦");
        } else if (id == R.id.live_ktv_input) {
            clickListener.bottomClickInput();
            trackButtonClick("聊天");
        } else if (id == R.id.live_ktv_mic_emotion) {
            clickListener.bottomClickMicEmotion();
        } else if (id == R.id.live_ktv_more_action) {
            clickListener.bottomClickMoreAction();
            trackButtonClick("更多");
        } else if (id == R.id.live_ktv_music_note) {
            clickListener.bottomClickMusicNote(musicSymbolCount);
        } else if (id == R.id.live_ktv_share) {
            trackButtonClick("分享");
            clickListener.bottomClickShare();
        }
    }

    @Override
    public void onReceiveSongStatus(CommonRoomSongStatusRsp commonRoomSongStatusRsp) {
        // Any song status only re-evaluates button visibility; the payload is not read.
        refreshButtons();
    }

    @Override
    public void setEntMode(int mode) {

    }

    @Override
    public void updateUiByRole(KtvUserInfoModel userInfo) {
        // A null model keeps the previous roles and visibility.
        if (userInfo == null) {
            return;
        }
        roleType = userInfo.getRoleType();
        streamRoleType = userInfo.getStreamRoleType();
        refreshButtons();
    }


    @Override
    public void updateUiForMicOpenOrClose(boolean highOpen) {
        micOpen = highOpen;
        updateMicIcon();
    }

    @Override
    public void resume() {

    }

    private void updateMicIcon() {
        if (micOpen) {
            micOpenOrCloseView.setImageResource(R.drawable.live_btn_ktv_bottom_mic_open);
        } else {
            micOpenOrCloseView.setImageResource(R.drawable.live_btn_ktv_bottom_mic_close);
        }
    }

    /**
     * Both uid fields take the logged-in user's uid; micOpen true gives mute type 0 and false
     * gives 2.
     */
    private void syncSeatInfo() {
        if (seatInfo == null) {
            seatInfo = new KtvSeatInfo();
            seatInfo.mSeatUser = new KtvSeatUserInfo();
        }

        seatInfo.mUid = UserInfoMannage.getUid();
        seatInfo.mSeatUser.mUid = seatInfo.mUid;
        if (micOpen) {
            seatInfo.mSeatUser.mMuteType = 0;
        } else {
            seatInfo.mSeatUser.mMuteType = 2;
        }
    }

    private void refreshButtons() {
        // Example: with streamRoleType -1 and roleType 9, only micNormalView shows and the mic
        // toggle, emotion and more buttons are gone; with streamRoleType 1, the toggle, emotion
        // and more buttons show and micNormalView is gone.
        boolean inSeat = streamRoleType != -1;
        boolean roleSingAndInSeat = roleType != 9;
        boolean singing = roomView != null && roomView.isCurrentLoginUserSinging();

        // mic normal
        UIStateUtil.setVisibleOrGone(!inSeat, micNormalView);
        // mic open or close
        UIStateUtil.setVisibleOrGone(inSeat, micOpenOrCloseView, micEmotionView);

        // More is shown if either the role is not 9 or the user is in a seat.
        boolean showInputAndMore = roleSingAndInSeat || inSeat;
        UIStateUtil.setVisibleOrGone(showInputAndMore, moreActionView);


        if (inSeat) {
            // Each in-seat refresh posts the tip task one second later; the guards in
            // showMixSoundTips absorb repeated posts.
            moreActionView.postDelayed(new MixSoundTipsRunnable(this), 1000);
        }
    }

    void updateMusicSymbolCount(Integer count) {
        // The count is stored before any early return, so a music-note click passes the latest
        // value even while the badge is hidden.
        musicSymbolCount = count;

        if (count == null) {
            // 隐藏数字和红点
            UIStateUtil.hideViews(musicSymbolCountView);
            return;
        }

        if (musicSymbolCountView != null) {
            // Zero or negative hides the badge; otherwise 42 shows "42" and 120 shows "99+".
            if (count <= 0) {
                // 隐藏数字和红点
                UIStateUtil.hideViews(musicSymbolCountView);
            } else {
                // 显示数字和红点
                UIStateUtil.showViews(musicSymbolCountView);
                // 99分界线
                String countString = count > 99 ? "99+" : String.valueOf(count);
                musicSymbolCountView.setText(countString);
            }
        }
    }

    /**
     * Every id must exist in rootView, or setOnClickListener throws a NullPointerException.
     * refreshButtons runs here with the default roles, so the first layout is the not-in-seat
     * state.
     */
    private void bindViews() {
        micNormalView = rootView.findViewById(R.id.live_ktv_iv_mic_normal);
        micOpenOrCloseView = rootView.findViewById(R.id.live_ktv_iv_mic_open_or_close);
        micEmotionView = rootView.findViewById(R.id.live_ktv_mic_emotion);
        inputView = rootView.findViewById(R.id.live_ktv_input);
        moreActionView = rootView.findViewById(R.id.live_ktv_more_action);
        musicNoteView = rootView.findViewById(R.id.live_ktv_music_note);
        musicSymbolLayout = rootView.findViewById(R.id.live_fl_ktv_music_symbol);
        musicSymbolCountView = rootView.findViewById(R.id.live_tv_ktv_music_symbol_count);
        shareView = rootView.findViewById(R.id.live_ktv_share);
        micNormalView.setOnClickListener(this);
        micOpenOrCloseView.setOnClickListener(this);
        micEmotionView.setOnClickListener(this);
        inputView.setOnClickListener(this);
        moreActionView.setOnClickListener(this);
        musicNoteView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        refreshButtons();

        AutoTraceHelper.bindData(micNormalView, "ktv", "");
        AutoTraceHelper.bindData(micOpenOrCloseView, "ktv", "");
        AutoTraceHelper.bindData(micEmotionView, "ktv", "");
        AutoTraceHelper.bindData(inputView, "ktv", "");
        AutoTraceHelper.bindData(moreActionView, "ktv", "");
        AutoTraceHelper.bindData(musicNoteView, "ktv", "");
        AutoTraceHelper.bindData(shareView, "ktv", "");
    }

    /**
     * Records a page-click event for the room with the given item label, using roomId as the
     * source page id.
     */
    private void trackButtonClick(String item) {
        new UserTracking()
                .setSrcPage("room")
                .setSrcModule("bottomTool")
                .setItem("button")
                .setItemId(item)
                .setId(7009)
                .setSrcPageId(roomId)
                .statIting("event", "pageClick");
    }
}
