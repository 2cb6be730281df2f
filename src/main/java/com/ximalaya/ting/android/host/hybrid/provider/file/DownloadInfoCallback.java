/*
 * Acts on the track info fetched for a hybrid save-file request. A paid, non-free track with no
 * logged-in user opens the login screen. A track the download service already holds is answered at
 * once as a local-cache success. Any other non-null track has the download callback registered and
 * is put into the download pool, and AddDownloadQueueCallback handles the queueing result.
 */
package com.ximalaya.ting.android.host.hybrid.provider.file;

import com.ximalaya.ting.android.downloadservice.base.IDownloadCallback;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.track.AlbumEventManage;
import com.ximalaya.ting.android.host.model.track.TrackM;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class DownloadInfoCallback implements IDataCallBack<TrackM> {
   final SaveFileAction action;
   final IHybridContainer container;
   final String dataId;
   final IDownloadCallback downloadCallback;
   final BaseJsSdkAction.ActionCallback responseCallback;
   final long startTime;

   DownloadInfoCallback(SaveFileAction action, IHybridContainer container, BaseJsSdkAction.ActionCallback responseCallback, String dataId, long startTime, IDownloadCallback downloadCallback) {
      this.action = action;
      this.container = container;
      this.responseCallback = responseCallback;
      this.dataId = dataId;
      this.startTime = startTime;
      this.downloadCallback = downloadCallback;
   }

   @Override
   public void onError(int code, String message) {
      // No track is known on this path, so the save path is reported as null.
      this.action.reportDownloadStat(this.dataId, (String)null, false, this.startTime, "获取下载信息出错");
      this.responseCallback.respond(NativeResponse.fail());
   }

   @Override
   public void onSuccess(TrackM track) {
      // Only this branch opens the login screen, and it sends no response to the page itself.
      if(!UserInfoMannage.hasLogined() && track != null && track.isPaid() && !track.isFree()) {
         UserInfoMannage.gotoLogin(this.container.getActivityContext());
      } else if(ServiceLocator.getDownloadService().isDownloaded(track)) {
         this.responseCallback.respond(NativeResponse.success("本地已缓存"));
         // The stat is reported as a success with the cached file's path and the request start
         // time.
         this.action.reportDownloadStat(this.dataId, track.getDownloadedSaveFilePath(), true, this.startTime, "本地缓存");
      } else {
         if(track != null) {
            // The callback is registered before queueing so that it receives the completion or
            // error event for this track.
            ServiceLocator.getDownloadService().registerDownloadCallback(this.downloadCallback);
            AlbumEventManage.putTrack2DownloadPool(this.container.getActivityContext(), null, track, new AddDownloadQueueCallback(this, track));
         }

      }
   }
}
