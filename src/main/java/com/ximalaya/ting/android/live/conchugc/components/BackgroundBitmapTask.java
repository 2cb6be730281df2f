/*
 * Pulls one frame from a background video at a given position and saves it under the video URL.
 * When that finishes, it requests the bitmap for the same URL so that
 * BackgroundBitmapDisplayCallback can blur it into the room background.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.common.lib.utils.mp4background.LiveVideoHelper;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

class BackgroundBitmapTask extends MyAsyncTask<Void, Void, Void> {
    final String url;
    final long positionMs;
    final UGCBackgroundComponent component;

    BackgroundBitmapTask(UGCBackgroundComponent component, String url, long positionMs) {
        this.component = component;
        this.url = url;
        this.positionMs = positionMs;
    }

    @Override
    protected void onPostExecute(Void v) {
        super.onPostExecute(v);
        // Runs on the main thread after doInBackground, so the frame has already been saved when
        // this request is made.
        ImageManager.from(component.context).downloadBitmap(url, new BackgroundBitmapDisplayCallback(this));
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Frame extraction and the save both run off the main thread, and the frame is saved under
        // the same url that onPostExecute requests.
        Bitmap bitmap = LiveVideoHelper.getVideoFrame(url, positionMs);
        ImageManager.from(component.context).saveBitmapToLocalFile(url, bitmap);
        return null;
    }
}
