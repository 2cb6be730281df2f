/*
 * Builds the room header and fills it from KtvRoomDetail in bindData. The header holds the title,
 * FM number with a stream-state dot, online count, close and rule buttons, and favorite text, all
 * inflated into the container given to init. init also registers a local broadcast receiver that
 * flips the cached favorite flag. destroy unregisters that receiver, stops the online-count loop,
 * and drops the context, container and fragment. The online-count loop is a main-thread Runnable
 * that posts itself again every minute while isRequestingOnlineCount is true and the fragment can
 * update UI. Favorite clicks need a logged-in user and call KtvRoomApi, then store the returned
 * state in hasFavorited.
 */
package com.ximalaya.ting.android.live.ktv.components.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.biz.radio.RadioScheduleDialogFragment;
import com.ximalaya.ting.android.live.common.lib.manager.broadcast.LiveLocalBroadcastManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.NumberUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.ktv.R;
import com.ximalaya.ting.android.live.ktv.request.KtvRoomApi;
import com.ximalaya.ting.android.live.ktv.components.IKtvHeaderComponent;
import com.ximalaya.ting.android.live.ktv.fragment.IKtvRoom;
import com.ximalaya.ting.android.live.ktv.fragment.KtvFragment;
import com.ximalaya.ting.android.live.ktv.manager.message.IKtvMessageManager;
import com.ximalaya.ting.android.live.ktv.mode.data.KtvRoomDetail;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class KtvRoomHeaderComponent implements IKtvHeaderComponent {


    private ViewGroup container;
    private Context context;
    private KtvRoomDetail roomDetail;
    private TextView titleText;
    private TextView fmNumberText;
    private TextView onlineCountText;
    private TextView favoriteText;
    KtvFragment ktvFragment;
    private long roomId;
    /**
     * Guards the loop: set true in startReqOnlineCount and false in stopOnlineCountRequest, which
     * also removes the pending post.
     */
    boolean isRequestingOnlineCount;
    /**
     * Bound to the main looper, so onlineCountTask always runs on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    IKtvMessageManager messageManager;
    /**
     * Caches each drawable by resource id behind a weak reference, so a cleared entry is simply
     * loaded again.
     */
    private SparseArray<WeakReference<Drawable>> drawableCache;
    /**
     * -1 matches no resource id, so the first setStreamIcon call always loads an icon.
     */
    private int currentIconRes = -1;
    IKtvRoom.IView roomView;

    @Override
    public void bindData(KtvRoomDetail roomDetail) {
        if (roomDetail == null) {
            return;
        }
        this.roomDetail = roomDetail;

        UIStateUtil.setText(titleText, roomDetail.title);

        UIStateUtil.setText(fmNumberText, String.format(Locale.CHINA, "FM %d", roomDetail.fmId));

        setOnlineCount(roomDetail.onlineCount);

        hasFavorited = roomDetail.hasFavorited;

        updateFavoriteState(hasFavorited);
    }

    @Override
    public void destroy() {
        context = null;
        container = null;
        ktvFragment = null;
        stopOnlineCountRequest();
        // Undoes the register call made in init.
        LiveLocalBroadcastManager.unregister(favoriteReceiver);
    }

    @Override
    public void onStreamState(boolean isOn) {
        // 流状态
        setStreamIcon(isOn ? R.drawable.live_common_green_dot : R.drawable.live_common_red_dot);
    }

    @Override
    public void init(IComponentContainer container, ViewGroup containerView, long roomId) {
        // The container must be both a KtvFragment and an IKtvRoom.IView, otherwise the casts
        // throw ClassCastException.
        ktvFragment = (KtvFragment) container;
        this.context = ktvFragment.getContext();
        this.container = containerView;
        this.roomId = roomId;
        this.roomView = (IKtvRoom.IView) container;
        this.messageManager = (IKtvMessageManager) this.roomView.getManager(IKtvMessageManager.class.getSimpleName());
        initView();
        LiveLocalBroadcastManager.register("com.ximalaya.ting.android.action.UPDATE_FAVORITE_STATE", favoriteReceiver);
    }

    @Override
    public void startReqOnlineCount() {
        // When a loop is already running this returns; otherwise it sets the flag and posts the
        // task right away.
        if (isRequestingOnlineCount) {
            return;
        }
        stopOnlineCountRequest();
        isRequestingOnlineCount = true;
        handler.post(onlineCountTask);
    }

    Runnable onlineCountTask = new Runnable() {
        @Override
        public void run() {
            // Stops the loop once the fragment is gone or can no longer update its UI; otherwise
            // it posts itself again after 60000 ms while the flag is still set.
            if (ktvFragment == null || !ktvFragment.canUpdateUi()) {
                stopOnlineCountRequest();
                return;
            }
            if (isRequestingOnlineCount) {
                handler.postDelayed(onlineCountTask, 1000 * 60);
            }
        }
    };

    private void stopOnlineCountRequest() {
        if (!isRequestingOnlineCount) {
            return;
        }
        isRequestingOnlineCount = false;
        handler.removeCallbacks(onlineCountTask);
    }

    private void initView() {
        // A null container gives a debug toast and leaves every view field null.
        if (container == null) {
            CustomToast.showDebugFailToast("RoomHeaderComponent initView 失败");
            return;
        }
        View topContainer = LayoutInflater.from(context).inflate(R.layout.live_layout_ktv_room_head, null);
        topContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        UIStateUtil.addView(container, topContainer);

        titleText = container.findViewById(R.id.live_ent_room_title);
        fmNumberText = container.findViewById(R.id.live_ent_room_fm_number);
        onlineCountText = container.findViewById(R.id.live_ent_room_online_count);
        favoriteText = container.findViewById(R.id.live_ent_radio_favorite);

        View closeBtn = container.findViewById(R.id.live_ent_room_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomView != null) {
                    roomView.finish();
                }
            }
        });
        favoriteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFavoriteClick();
            }
        });
        View playRuleBtn = container.findViewById(R.id.live_ent_room_play_rule);
        playRuleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScheduleDialog();
            }
        });

        // The favorite text, rule button and divider are hidden right after their listeners are
        // set.
        UIStateUtil.hideViews(favoriteText, playRuleBtn, container.findViewById(R.id.live_ent_radio_line));

        AutoTraceHelper.bindData(closeBtn, (Object) "");
        AutoTraceHelper.bindData(playRuleBtn, (Object) "");
        AutoTraceHelper.bindData(favoriteText, (Object) "");
    }

    final void showScheduleDialog() {
        // Does nothing until bindData has stored a room detail.
        if (roomView != null && roomDetail != null) {
            RadioScheduleDialogFragment.ScheduleInfo scheduleInfo = new RadioScheduleDialogFragment.ScheduleInfo(
                    roomDetail.roomId, roomDetail.title, roomDetail.ruleInfo, hasFavorited);
            RadioScheduleDialogFragment.show(context, roomView.getChildFragmentManager(), scheduleInfo);
        }
    }

    private void setOnlineCount(long count) {
        // Negative counts are clamped to 0 before formatting.
        if (count < 0) {
            count = 0;
        }

        String countText = "人数:" + NumberUtil.formatCount(count);
        UIStateUtil.setText(onlineCountText, countText);
    }

    private void setStreamIcon(int iconId) {
        // Example: calling onStreamState(true) twice loads the green dot once, and the second call
        // returns here.
        if (currentIconRes == iconId) {
            return;
        }
        if (drawableCache == null) {
            drawableCache = new SparseArray<>();
        }

        WeakReference<Drawable> drawableWeakReference = drawableCache.get(iconId);
        Drawable firstIcon = null;
        if (drawableWeakReference != null) {
            firstIcon = drawableWeakReference.get();
        }
        if (firstIcon == null) {
            if (ktvFragment != null && ktvFragment.getResources() != null) {
                firstIcon = ktvFragment.getResources().getDrawable(iconId);
            }

            // With no drawable, currentIconRes is left unchanged, so the next call tries to load
            // it again.
            if (firstIcon == null) {
                return;
            }
            drawableCache.put(iconId, new WeakReference<>(firstIcon));
        }
        // setCompoundDrawables draws using the drawable's bounds, so they are set to its intrinsic
        // size first.
        firstIcon.setBounds(0, 0, firstIcon.getIntrinsicWidth(), firstIcon.getIntrinsicHeight());
        fmNumberText.setCompoundDrawables(firstIcon, null, null, null);
        currentIconRes = iconId;
    }

    /**
     * 更新是否收藏
     */
    @Override
    public void updateFavoriteState(boolean hasFavorited) {
    }

    @Override
    public void updateLoveValue(long loveValue) {
    }

    /**
     * 是否已经收藏
     */
    boolean hasFavorited;

    final void onFavoriteClick() {
        // A user who is not logged in is sent to login and no request is made.
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(context);
            return;
        }
        // A non-positive roomId only triggers a debug toast; the request is still sent.
        if (roomId <= 0) {
            CustomToast.showDebugFailToast("RoomId <= 0");
        }

        KtvRoomApi.favoriteEntHallRoom(true, roomId, new IDataCallBack<Boolean>() {
            @Override
            public void onSuccess(@Nullable Boolean hasFavorited) {
                LiveHelper.Logger2.log("favorite : " + hasFavorited);
                // A null result is ignored; otherwise a toast is shown and the returned state is
                // stored and applied.
                if (hasFavorited == null) {
                    return;
                }
                CustomToast.showToast(hasFavorited ? "收藏成功" : "取消成功");

                KtvRoomHeaderComponent.this.hasFavorited = hasFavorited;
                updateFavoriteState(hasFavorited);
            }

            @Override
            public void onError(int code, String message) {
                LiveHelper.Logger2.log("favorite err : " + code + ", msg: " + message);
            }
        });
    }

    private BroadcastReceiver favoriteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // The broadcast carries no state that is read here, so the receiver just flips the
                // cached flag, and only while the fragment can update its UI.
                if ("com.ximalaya.ting.android.action.UPDATE_FAVORITE_STATE".equals(action)) {
                    //收藏状态更新
                    if (ktvFragment != null && ktvFragment.canUpdateUi()) {
                        boolean old = hasFavorited;
                        hasFavorited = !old;
                        updateFavoriteState(hasFavorited);
                    }
                }
            }
        }
    };

}
