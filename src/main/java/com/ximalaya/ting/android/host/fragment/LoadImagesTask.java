/*
 * Loads every image bucket off the main thread and fills ImageMultiPickFragment's grid.
 * onPreExecute shows a delayed progress dialog, and doInBackground asks ImageFetcher for all
 * buckets. onPostExecute replaces the fragment's buckets and imageItems, refreshes the adapter and
 * dismisses the dialog. The fragment is reached through the PermissionCallback that started the
 * task.
 */
package com.ximalaya.ting.android.host.fragment;

import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.model.image.ImgBucket;
import com.ximalaya.ting.android.host.util.ImageFetcher;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.util.List;

class LoadImagesTask extends MyAsyncTask<Void, Void, List<ImgBucket>> {
    /**
     * Created lazily in onPreExecute and set back to null after dismissal; stays null when the
     * fragment had no activity.
     */
    MyProgressDialog loadingDialog;
    final PermissionCallback outer;
    
    LoadImagesTask(PermissionCallback outer) {
        this.outer = outer;
    }
    
    @Override
    protected List<ImgBucket> doInBackground(Void... params) {
        ImageFetcher fetcher = ImageFetcher.getInstance(outer.fragment.mContext);
        return fetcher.getAllBuckets();
    }
    
    @Override
    protected void onPreExecute() {
        // Without an activity no dialog can be built, so loadingDialog stays null and
        // onPostExecute skips the dismiss.
        if (outer.fragment.getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new MyProgressDialog(outer.fragment.getActivity());
            loadingDialog.setIndeterminate(true);
            loadingDialog.setCancelable(true);
        }
        loadingDialog.setMessage("加载中");
        loadingDialog.delayShow();
    }
    
    @Override
    protected void onPostExecute(List<ImgBucket> imgBuckets) {
        super.onPostExecute(imgBuckets);
        
        outer.fragment.buckets = imgBuckets;
        // imageItems is cleared before refilling, so images from an earlier load never mix with
        // the new ones.
        outer.fragment.imageItems.clear();
        if (!outer.fragment.buckets.isEmpty()) {
            // The bucket named bucketName is preferred; when the name matches none, e.g. an
            // unknown name, the images of buckets.get(0) are shown instead.
            ImgBucket storeBucket = outer.fragment.findBucketByName(imgBuckets, outer.fragment.bucketName);
            if (storeBucket == null) {
                outer.fragment.imageItems.addAll((outer.fragment.buckets.get(0)).getImageList());
            } else {
                outer.fragment.imageItems.addAll(storeBucket.getImageList());
            }
        }
        
        // The adapter is notified only after imageItems has been rebuilt, so the grid redraws from
        // the full new list.
        outer.fragment.adapter.notifyDataSetChanged();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
