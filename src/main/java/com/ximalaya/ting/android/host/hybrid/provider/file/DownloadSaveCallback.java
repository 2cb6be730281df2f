/*
 * Listens to download service events and answers one hybrid save request when its track finishes
 * or fails. Events for other tracks are skipped by comparing the track's data id, as text, with
 * the stored id. Cancel, delete, progress, start and update events do nothing.
 */
package com.ximalaya.ting.android.host.hybrid.provider.file;

import com.ximalaya.ting.android.downloadservice.base.IDownloadCallback;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.opensdk.model.track.Track;

class DownloadSaveCallback implements IDownloadCallback {
   final BaseJsSdkAction.ActionCallback callback;
   final String dataId;
   final SaveFileAction action;
   final long requestId;

   DownloadSaveCallback(SaveFileAction action, String dataId, long requestId, BaseJsSdkAction.ActionCallback callback) {
      this.action = action;
      this.dataId = dataId;
      this.requestId = requestId;
      this.callback = callback;
   }

   @Override
   public void onCancel(Track track) {
   }

   @Override
   public void onComplete(Track track) {
      // For example, a stored dataId of "1024" matches a track whose getDataId() is 1024, and no
      // other track.
      if(String.valueOf(track.getDataId()).equals(this.dataId)) {
         // requestId fills the argument that the other callbacks fill with their request start
         // time.
         this.action.reportDownloadStat(this.dataId, track.getDownloadedSaveFilePath(), true, this.requestId, (String)null);
         this.callback.respond(NativeResponse.success());
      }

   }

   @Override
   public void onDelete() {
   }

   @Override
   public void onDownloadProgress(Track track) {
   }

   @Override
   public void onError(Track track) {
      if(String.valueOf(track.getDataId()).equals(this.dataId)) {
         this.action.reportDownloadStat(this.dataId, track.getDownloadedSaveFilePath(), false, this.requestId, (String)null);
         this.callback.respond(NativeResponse.fail());
      }

   }

   @Override
   public void onStartNewTask(Track track) {
   }

   @Override
   public void onUpdateTrack(Track track) {
   }
}
