/*
 * Keeps the room's ordered-song list in an insertion-ordered set. The set is fed by full-list and
 * incremental messages, and it is pushed to the order-song panel while that panel is still alive.
 * Ordering a song goes through the message manager, and a failed order is followed by a cancel
 * request through KtvRoomApi; the lyric manager is also asked to download lyrics for the song. A
 * song chosen elsewhere comes back as a JSON string through onFinishCallback, which reopens the
 * panel and then parses and orders that song. init must run first, because it sets the room view,
 * fragment manager, panel height and both managers that the other methods use.
 */
package com.ximalaya.ting.android.live.ktv.components.impl;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view2.VerticalSlideUtil;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.ktv.R;
import com.ximalaya.ting.android.live.ktv.request.KtvRoomApi;
import com.ximalaya.ting.android.live.ktv.components.IKtvOrderSongComponent;
import com.ximalaya.ting.android.live.ktv.entity.SongInfo;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonSongItem;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonSongList;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonSongListUpdate;
import com.ximalaya.ting.android.live.ktv.fragment.IKtvRoom;
import com.ximalaya.ting.android.live.ktv.fragment.KtvRoomOrderSongFragment;
import com.ximalaya.ting.android.live.ktv.manager.lyric.IDownloadCallback;
import com.ximalaya.ting.android.live.ktv.manager.lyric.ISongLyricManager;
import com.ximalaya.ting.android.live.ktv.manager.message.IKTVApiCallback;
import com.ximalaya.ting.android.live.ktv.manager.message.IKtvMessageManager;
import com.ximalaya.ting.android.live.ktv.util.PanelLayoutHelper;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KtvOrderSongComponent extends com.ximalaya.ting.android.live.common.lib.base.mvp.BaseMvpComponent
        implements IKtvOrderSongComponent.IView, IFragmentFinish {

    private static final String LOG_TAG = "KtvOrderSongComponent";

    private static final String WAIT_PANEL_TAG = "wait_panel";

    private ISongLyricManager lyricManager;

    private IKtvRoom.IView roomView;
    private FragmentManager fragmentManager;
    private int panelHeight;
    private IKtvMessageManager messageManager;
    /**
     * Held weakly so a dismissed panel can be collected; every use checks get() for null and
     * quietly skips the panel when it is gone.
     */
    private WeakReference<KtvRoomOrderSongFragment> orderSongFragment;
    private Gson gson = new Gson();
    private int initialIndex = -1;
    /**
     * LinkedHashSet keeps arrival order and holds no two entries that CommonSongItem's equals
     * treats as the same.
     */
    private final LinkedHashSet<CommonSongItem>
            songItems = new LinkedHashSet<>();

    private void logDebug(String msg) {
        LiveHelper.Logger2.log(LOG_TAG, msg);
    }

    @Override
    public void init(IKtvRoom.IView roomView) {
        this.roomView = roomView;
        this.fragmentManager = roomView.getChildFragmentManager();
        this.panelHeight = PanelLayoutHelper.getPanelHeight(roomView.getContext());
        // Both managers are looked up by the simple name of their interface; later methods check
        // each one for null before using it.
        lyricManager = (ISongLyricManager) roomView.getManager(ISongLyricManager.class.getSimpleName());
        messageManager = (IKtvMessageManager) roomView.getManager(IKtvMessageManager.class.getSimpleName());

    }

    @Override
    public void showOrderSongPanel() {
        // A new fragment is built on each call and the weak reference is replaced, so only the
        // most recently shown panel receives list updates.
        KtvRoomOrderSongFragment orderSongFragment = KtvRoomOrderSongFragment.newInstance(roomView, this);
        VerticalSlideUtil.wrapFragment(orderSongFragment).setHeight(panelHeight)
                .setBgResource(R.drawable.live_common_bg_vertical_slide_layout_white)
                .show(fragmentManager, WAIT_PANEL_TAG);
        this.orderSongFragment = new WeakReference<>(orderSongFragment);
    }

    @Override
    public IFragmentFinish getOrderSongFinishListener() {
        return this;
    }

    /**
     * Sends the order for the song first, then starts the lyric download; without a lyric manager
     * only the order is sent. The download result is only logged, with a debug toast on error, and
     * never changes the order.
     */
    private void requestOrder(SongInfo songInfo) {
        if (songInfo != null) {
            orderSong(songInfo.getSongId());
        }
        if (lyricManager == null) {
            return;
        }
        logDebug("checkAndReqOrder " + songInfo);
        lyricManager.download(songInfo, new IDownloadCallback() {
            @Override
            public void onDownloadSuccess(File lyricFile) {
                logDebug("checkAndReqOrder onDownloadSuccess " + songInfo);
            }

            @Override
            public void onDownloadError(int what, String msg) {
                logDebug("checkAndReqOrder onDownloadError " + what + " msg " + msg);
                CustomToast.showDebugFailToast("checkAndReqOrder onDownloadError " + what + " msg " + msg);
            }
        });

    }

    private void parseOrderSongJson(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // optString gives the member's text, so a nested object or a string value both reach
            // Gson as JSON text to be parsed into SongInfo.
            String songInfoStr = jsonObject.optString("songInfo");
            if (!TextUtils.isEmpty(songInfoStr)) {
                SongInfo songInfo = gson.fromJson(songInfoStr, SongInfo.class);
                logDebug("s2 parseOrderSongJson: " + songInfo);
                if (songInfo != null) {
                    requestOrder(songInfo);
                    return;
                }
                logDebug("s3 parse result is null");
            }
        } catch (JSONException | JsonParseException e) {
            e.printStackTrace();
            logDebug("s3 parseOrderSongJson error: " + e.getMessage());
        }
        // Reached when the songInfo member is missing or empty, when Gson returns null, or after a
        // parse exception; only a successful parse returns early.
        CustomToast.showDebugFailToast("返回数据解析失败");
    }

    @Override
    public void onFinishCallback(Class<?> targetCls, int reqCode, Object... values) {
        // The panel is reopened before the returned values are looked at, so it shows again even
        // when nothing is parsed.
        showOrderSongPanel();
        if (values != null && values.length > 0) {
            logDebug("zsx onFinishCallback: " + values[0].toString());
            // Only a String first value is parsed; a value of any other type is logged and then
            // ignored.
            if (values[0] instanceof String) {
                String s = (String) values[0];
                logDebug("s1 onFinishCallback: " + s);
                parseOrderSongJson(s);
            }
        }
    }

    @Override
    public boolean isCurrentLoginUserOrderedSong() {
        // While the panel is alive, its own list of the user's song ids decides the answer;
        // otherwise songItems is scanned for an entry whose singer uid matches the logged-in uid.
        if (orderSongFragment != null && orderSongFragment.get() != null) {
            return !ToolUtil.isEmptyCollects(orderSongFragment.get().getMySongIds());
        }
        for (CommonSongItem songItem : songItems) {
            if (songItem.getSingerUid() == UserInfoMannage.getUid()) {
                return true;
            }
        }
        return false;
    }

    private void orderSong(long songId) {
        if (messageManager != null) {
            messageManager.orderSong(songId, new IKTVApiCallback() {
                @Override
                public void onSuccess() {
                    logDebug("orderSong success " + songId);
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    // On failure the server message is shown, and a cancel is sent for the same
                    // song id.
                    CustomToast.showFailToast(errorMsg);
                    cancelSong(songId);
                }
            });
        }
    }

    private void cancelSong(long songId) {
        // Neither outcome of the cancel request is acted upon.
        KtvRoomApi.cancelOrderSong(songId, roomView.getRoomId(), new IDataCallBack<Object>() {
            @Override
            public void onSuccess(@Nullable Object object) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    @Override
    public void onReceiveSongListMessage(CommonSongList message) {
        if (message == null) {
            return;
        }
        songItems.clear();
        if (!ToolUtil.isEmptyCollects(message.mSongLists)) {
            songItems.addAll(message.mSongLists);
        }
        if (orderSongFragment != null && orderSongFragment.get() != null) {
            // 刷新
            orderSongFragment.get().updateSongs(songItems);
        }
    }

    @Override
    public void onUpdateSongList(CommonSongList songList) {
        if (songList == null) {
            return;
        }
        songItems.clear();
        if (!ToolUtil.isEmptyCollects(songList.mSongLists)) {
            songItems.addAll(songList.mSongLists);
        }
    }

    @Override
    public void onUserTypeChanged() {
        if (orderSongFragment == null || orderSongFragment.get() == null) {
            return;
        }
        orderSongFragment.get().updateOrderButton();
    }

    @Override
    public void onReceiveSongListUpdateMessage(CommonSongListUpdate message) {
        if (message != null && message.songItem != null) {
            CommonSongItem songItem = message.songItem;
            switch (message.updateType) {
                case 0:
                    // 替换相同 reqId 的条目
                    Iterator<CommonSongItem> iterator = songItems.iterator();
                    while (iterator.hasNext()) {
                        CommonSongItem orderItem = iterator.next();
                        if (orderItem.reqId == songItem.reqId) {
                            iterator.remove();
                            break;
                        }
                    }
                    songItems.add(songItem);
                    break;
                // Writing default ahead of case 2 does not matter, because an updateType of 2
                // still goes to case 2.
                default:
                    songItems.add(songItem);
                    break;
                case 2:
                    songItems.remove(songItem);
                    break;
            }
            if (orderSongFragment != null && orderSongFragment.get() != null) {
                //刷新
                orderSongFragment.get().updateSongs(songItems);
            }
        }
    }

    //更新界面
    @Override
    public void updateData() {
        if (orderSongFragment != null && orderSongFragment.get() != null) {
            orderSongFragment.get().refresh();
        }
    }

    @Override
    public void onOrderedSong(List songList) {
        // Unlike requestOrder, this returns early without a lyric manager, so no song in the list
        // is ordered at all; only SongInfo elements of the raw list are used.
        if (ToolUtil.isEmptyCollects(songList) || lyricManager == null) {
            return;
        }
        for (Object o : songList) {
            if (o instanceof SongInfo) {
                SongInfo item = (SongInfo) o;
                requestOrder(item);
            }
        }
    }

    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        // The open panel is closed together with the component.
        dismiss();
    }

    @Override
    public void dismiss() {
        if (orderSongFragment != null && orderSongFragment.get() != null) {
            orderSongFragment.get().dismiss();
        }
    }

    @Override
    public IBasePresenter getPresenter() {
        // The component has no presenter: it returns null, and setPresenter ignores its argument.
        return null;
    }

    @Override
    public void setPresenter(IBasePresenter presenter) {
    }

}
