/*
 * Shows videos returned by VideoFetcher in a grid for the user to pick from. loadData runs a
 * permission check with its own message map and callback. LoadVideosTask fetches the videos off
 * the main thread and hands the result to showVideos, which either shows the no-content page or
 * refills the grid's list and refreshes the adapter. Item taps go to VideoPickerItemClickListener.
 */
package com.ximalaya.friend.video.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.GridView;

import com.ximalaya.friend.video.R;
import com.ximalaya.friend.video.adapter.VideoGridAdapter;
import com.ximalaya.friend.video.upload.VideoFetcher;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.main.common.model.VideoInfoBean;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VideoPickerFragment extends BaseFragment2 implements IFragmentFinish {

    private static final String KEY_SHOW_FILTER_TOAST = "key_show_filter_toast";

    private VideoGridAdapter gridAdapter;
    private GridView gridView;
    /**
     * The list handed to the adapter in initUi; showVideos refills this same object in place.
     */
    List<VideoInfoBean> videoList = new ArrayList<>();

    public VideoPickerFragment() {
        super(true, null);
    }

    private void bindItemClick() {
        gridView.setOnItemClickListener(new VideoPickerItemClickListener(this));
    }

    public static VideoPickerFragment newInstance(Bundle bundle) {
        VideoPickerFragment fragment = new VideoPickerFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.video_fra_picker_video;
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.video_title_bar;
    }

    @Override
    protected String getPageLogicName() {
        return "视频选择";
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTitle("选择视频");
        gridView = (GridView) findViewById(R.id.video_grid_view_select);
        gridAdapter = new VideoGridAdapter(mContext, videoList);
        gridView.setAdapter(gridAdapter);
        bindItemClick();
    }

    @Override
    protected void loadData() {
        // Nothing is loaded here directly; what follows the check is up to the permission
        // callback.
        checkPermission(new PermissionMessageMap(this), new PermissionCallback(this));
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    @Override
    public void onFinishCallback(Class<?> cls, int requestCode, Object... data) {
        // Reacts only to results from PublishVideoFragment that carry exactly two items, the first
        // a Boolean.
        if (cls == PublishVideoFragment.class) {
            if (data != null && data.length == 2
                    && data[0] instanceof Boolean) {
                boolean fromButton = (boolean) (data[0]);
                if (fromButton && data[1] instanceof VideoInfoBean) {
                }
            }
        }
    }

    @Override
    protected boolean onPrepareNoContentView() {
        // The empty-state page shows no title, only the subtitle string resource.
        this.setNoContentTitle("");
        this.setNoContentSubtitle(this.getString(R.string.feed_video_picker_no_content));
        return false;
    }


    /**
     * 显示视频数据
     */
    public void showVideos(List<VideoInfoBean> videos) {
        // Does nothing when canUpdateUi says the UI can't be updated, so a late task result is
        // dropped.
        if (!canUpdateUi()) {
            return;
        }
        // An empty result shows the no-content page and leaves the previous list as it was;
        // otherwise the list is replaced wholesale and the page is marked loaded.
        if (ToolUtil.isEmptyCollects(videos)) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
        } else {
            videoList.clear();
            videoList.addAll(videos);
            gridAdapter.notifyDataSetChanged();
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        }
    }

    /**
     * Loads videos in the background behind a progress dialog; it holds the fragment only through
     * a weak reference, so a running task does not keep a closed fragment reachable.
     */
    static class LoadVideosTask extends MyAsyncTask<Void, Void, List<VideoInfoBean>> {

        private MyProgressDialog progressDialog;
        WeakReference<VideoPickerFragment> fragmentRef;


        public LoadVideosTask(VideoPickerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Each host getter returns null once the fragment has been collected.
         */
        public Activity getHostActivity() {
            return getFragment() != null ? getFragment().getActivity() : null;
        }

        public Context getHostContext() {
            return getFragment() != null ? getFragment().getContext() : null;
        }

        public VideoPickerFragment getFragment() {
            return fragmentRef != null ? fragmentRef.get() : null;
        }

        @Override
        protected void onPreExecute() {
            // No dialog is shown when the activity is gone, but the fetch itself still runs.
            if (getHostActivity() == null) {
                return;
            }
            // The dialog is created once per task; its message is set each time before the delayed
            // show.
            if (progressDialog == null) {
                progressDialog = new MyProgressDialog(getHostActivity());
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(true);
            }
            progressDialog.setMessage("加载中");
            progressDialog.delayShow();
        }

        @Override
        protected void onPostExecute(List<VideoInfoBean> videos) {
            super.onPostExecute(videos);
            // The dialog is dismissed and dropped before the fragment is checked, so it closes
            // even when the fragment is gone.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            VideoPickerFragment fragment = getFragment();
            if (fragment == null) {
                return;
            }
            fragment.showVideos(videos);
        }

        @Override
        protected List<VideoInfoBean> doInBackground(Void... voids) {
            // Returns null without a context; that null is still passed on to showVideos.
            Context context = getHostContext();
            if (context == null) {
                return null;
            }
            // The application context is passed rather than the fragment's own context.
            return VideoFetcher.getInstance(context.getApplicationContext()).fetchVideos();
        }
    }

}
