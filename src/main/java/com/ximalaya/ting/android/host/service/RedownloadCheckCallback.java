/*
 * Dialog action that re-queues a downloaded track. With no network it only shows a toast. A track
 * with no download URL first has its current info fetched from the server, with stats parameters
 * attached, and RedownloadTrackCallback re-queues it. Otherwise the old file is removed and the
 * same Track object is added to the download service again.
 */
package com.ximalaya.ting.android.host.service;

import android.app.Activity;
import android.text.TextUtils;

import com.ximalaya.ting.android.downloadservice.DownloadUtils;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.host.util.XDCSDataUtil;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.util.HashMap;
import java.util.Map;

class RedownloadCheckCallback implements DialogBuilder.DialogCallback {
    final PlaybackEventService service;
    final Activity activity;
    final Track track;

    RedownloadCheckCallback(PlaybackEventService service, Activity activity, Track track) {
        this.service = service;
        this.activity = activity;
        this.track = track;
    }

    @Override
    public void onExecute() {
        // Checked first so neither the server request nor the file deletion happens while offline.
        if (NetworkType.getNetworkType4(activity) == NetworkType.NetworkCategory.NETWORKTYPE_INVALID) {
            CustomToast.showFailToast("没有网络");
            return;
        }
        // Without a URL the track cannot be downloaded again as it is, so fresh track info is
        // requested; the local file is left untouched until that request succeeds.
        if (TextUtils.isEmpty(track.getDownloadUrl())) {
            Map<String, String> params = new HashMap<String, String>();
            // Falls back to 0 when the track has no announcer, so the uid parameter is never the
            // string "null".
            params.put("uid", (track.getAnnouncer() != null ? track.getAnnouncer().getAnnouncerId() : 0L)
                    + "");
            params.put("device", "android");
            params.put("trackId", track.getDataId() + "");
            params.put("traceId", XDCSDataUtil.getTraceId());
            params.put("startTime", System.currentTimeMillis() + "");
            params.put("sequenceId", track.getSequenceId());
            params.put("sendDataTime ", System.currentTimeMillis() + "");
            params.put("clientTraffic ", track.getDownloadedSize() + "");
            final long downloadedSize = track.getDownloadedSize();
            final long downloadSize = track.getDownloadSize();
            // Integer percentage, truncated. For example, 300 of 1200 bytes gives 300*100/1200 =
            // 25. A download size of 0 yields 0 and avoids a division by zero.
            params.put("downloadPercent", (downloadSize != 0 ? downloadedSize * 100 / downloadSize : 0) + "");
            CommonRequestM.getInstanse().getDownloadTrackInfo(params, new RedownloadTrackCallback(RedownloadCheckCallback.this));
        } else {
            if(!track.isPaid() && TextUtils.isEmpty(track.getDownloadUrl())) {
                XDCSCollectUtil.statErrorToXDCS("download", "resource=DownloadedTrackListFragment2;track={" + track.toString() + "}");
            }
            // The old file goes and the save path is reset before addTask, so the new task does
            // not point at the stale file.
            DownloadUtils.deleteDownloadedFile(track);
            ServiceLocator.getDownloadService().resetDownloadSavePath(track);
            // addTask returns false when the service refuses the track, and the user sees a
            // failure toast.
            if (!ServiceLocator.getDownloadService().addTask(track)) {
                CustomToast.showFailToast("重新下载失败");
            }
        }
    }
}
