/*
 * Maps an action code from the player and its data object to the matching statistics uploader,
 * each bound to the looper of the HandlerThread given through setHandlerThread. Until that thread
 * is set, and for an unknown code or data of the wrong type, newUploader returns null. Codes 0, 2
 * and 4 take only a Track, codes 1, 3, 5 and 11 take a Track or an XmPlayRecord, and codes 17 and
 * 18 take a BgSound. All uploaders from one factory share a single looper.
 */
package com.ximalaya.ting.android.host.manager.statistic;

import android.os.HandlerThread;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.opensdk.model.history.XmPlayRecord;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.statistic.IPlayStatisticsUploaderFactory;
import com.ximalaya.ting.android.opensdk.player.statistic.IXmPlayStatisticUploader;

public class PlayStatisticsUploaderFactory implements IPlayStatisticsUploaderFactory {
    /**
     * Null until setHandlerThread is called; the thread must also be started, because
     * HandlerThread.getLooper returns null for a thread that is not alive.
     */
    @Nullable
    private HandlerThread handlerThread;


    @Override
    public IXmPlayStatisticUploader newUploader(int action, Object data) {
        // Without a thread there is no looper, so no uploader is made for any action.
        if (handlerThread == null) {
            return null;
        }
        // Every case that matches neither accepted type breaks out to the final return null.
        switch (action) {
            case 0:
                if (data != null && data instanceof Track) {
                    return new TrackCountUploader(handlerThread.getLooper(), (Track) data);
                }
                break;
            case 1:
                // In the paired cases a Track builds a new record from its ids, while an
                // XmPlayRecord is used as the full record.
                if (data != null && data instanceof Track) {
                    return new TrackPlayStatisticsUploader(handlerThread.getLooper(), (Track) data);
                }
                if (data != null && data instanceof XmPlayRecord) {
                    return new TrackPlayStatisticsUploader(handlerThread.getLooper(), (XmPlayRecord) data);
                }
                break;
            case 2:
                if (data != null && data instanceof Track) {
                    return new RadioCountStatUploader(handlerThread.getLooper(), (Track) data);
                }
                break;
            case 3:
                if (data != null && data instanceof Track) {
                    return new RadioStatisticsUploader(handlerThread.getLooper(), (Track) data);
                }
                if (data != null && data instanceof XmPlayRecord) {
                    return new RadioStatisticsUploader(handlerThread.getLooper(), (XmPlayRecord) data);
                }
                break;

            case 4:
                if (data != null && data instanceof Track) {
                    return new ActivityCountUploader(handlerThread.getLooper(), (Track) data);
                }
                break;

            case 5:
                if (data != null && data instanceof Track) {
                    return new ActivityStatisticsUploader(handlerThread.getLooper(), (Track) data);
                }
                if (data != null && data instanceof XmPlayRecord) {
                    return new ActivityStatisticsUploader(handlerThread.getLooper(), (XmPlayRecord) data);
                }
                break;
            case 11:
                if (data != null && data instanceof Track) {
                    // Live playback uses the Track form for ids and the XmPlayRecord form for a
                    // finished session.
                    return new LivePlayStatisticsUploader(handlerThread.getLooper(), (Track) data);
                }
                if (data != null && data instanceof XmPlayRecord) {
                    return new LivePlayStatisticsUploader(handlerThread.getLooper(), (XmPlayRecord) data);
                }
                break;
            case 17:
                // 直播背景音计数
                if (data != null && data instanceof BgSound) {
                    TrackCountStatUploader uploader = new TrackCountStatUploader(
                            handlerThread.getLooper(), (BgSound) data);
                    return uploader;
                }
                break;
            case 18:
                // 直播背景音数据统计
                if (data != null && data instanceof BgSound) {
                    TrackStatisticsUploader uploader = new TrackStatisticsUploader(
                            handlerThread.getLooper(), (BgSound) data);
                    return uploader;
                }
                break;
        }
        return null;
    }

    @Override
    public void setHandlerThread(HandlerThread handlerThread) {
        this.handlerThread = handlerThread;
    }
}
