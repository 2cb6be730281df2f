/*
 * Loads the photo buckets for the picker off the main thread and fills its grid. onPreExecute
 * shows a delayed, cancelable progress dialog. doInBackground asks ImageFetcher for filtered
 * buckets or for all buckets. onPostExecute stores the result, refills allItems, refreshes the
 * grid adapter and dismisses the dialog.
 */
package com.ximalaya.ting.android.host.fragment;

import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.model.image.ImgBucket;
import com.ximalaya.ting.android.host.util.ImageFetcher;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.util.List;

class LoadImageBucketsTask extends MyAsyncTask<Void, Void, List<ImgBucket>> {
    final PhotoPermissionListener outer;
    /**
     * Created in onPreExecute and dismissed and cleared in onPostExecute; it stays null when there
     * was no activity at the start.
     */
    MyProgressDialog progressDialog;

    LoadImageBucketsTask(PhotoPermissionListener listener) {
        this.outer = listener;
    }

    @Override
    protected void onPostExecute(List<ImgBucket> buckets) {
        super.onPostExecute(buckets);
        this.outer.fragment.buckets = buckets;
        // allItems is cleared even when the list comes back empty, so an empty result leaves an
        // empty grid.
        this.outer.fragment.allItems.clear();
        if (!this.outer.fragment.buckets.isEmpty()) {
            ImgBucket bucket = this.outer.fragment.findBucket(buckets, this.outer.fragment.bucketName);
            // When no bucket matches bucketName, the first bucket is shown instead.
            if (bucket == null) {
                this.outer.fragment.allItems.addAll(this.outer.fragment.buckets.get(0).getImageList());
            } else {
                this.outer.fragment.allItems.addAll(bucket.getImageList());
            }
        }
        this.outer.fragment.gridAdapter.notifyDataSetChanged();

        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    @Override
    protected void onPreExecute() {
        // Without an activity no dialog is made, and onPostExecute then skips dismissal because
        // the field is null.
        if (this.outer.fragment.getActivity() == null) {
            return;
        }
        if (this.progressDialog == null) {
            this.progressDialog = new MyProgressDialog(this.outer.fragment.getActivity());
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(true);
        }
        this.progressDialog.setMessage("加载中");
        this.progressDialog.delayShow();
    }

    @Override
    protected List<ImgBucket> doInBackground(Void... voids) {
        String[] hiddenFilters = this.outer.fragment.getPermissions();
        // A non-empty array from getPermissions goes to getFilteredBuckets; a null or empty one
        // fetches every bucket.
        if (hiddenFilters != null && hiddenFilters.length > 0) {
            return ImageFetcher.getInstance(this.outer.fragment.mContext).getFilteredBuckets(hiddenFilters);
        }
        return ImageFetcher.getInstance(this.outer.fragment.mContext).getAllBuckets();
    }
}
