/*
 * Handles the result of putting a track into the download pool for a hybrid save request. A
 * failure shows a toast, reports a failed download stat with the track's save path through the
 * outer callback's action, and answers the page with a failure. A success only shows a toast, so
 * the final answer comes from the registered download callback.
 */
package com.ximalaya.ting.android.host.hybrid.provider.file;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.manager.track.AlbumEventManage;
import com.ximalaya.ting.android.host.model.track.TrackM;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.opensdk.model.track.Track;

class AddDownloadQueueCallback implements AlbumEventManage.RequestDownloadInfoAndDownCallBack {
   final DownloadInfoCallback outerCallback;
   final TrackM trackM;

   AddDownloadQueueCallback(DownloadInfoCallback outerCallback, TrackM trackM) {
      this.outerCallback = outerCallback;
      this.trackM = trackM;
   }

   @Override
   public void onError() {
      CustomToast.showFailToast(R.string.host_add_download_fail);
      // The data id, start time and response callback all come from the request that
      // DownloadInfoCallback is handling.
      this.outerCallback.action.reportDownloadStat(this.outerCallback.dataId, this.trackM.getDownloadedSaveFilePath(), false, this.outerCallback.startTime, "加入下载队列出错");
      this.outerCallback.responseCallback.respond(NativeResponse.fail());
   }

   @Override
   public void onSuccess(Track track) {
      CustomToast.showSuccessToast(R.string.host_add_download_success);
   }
}
