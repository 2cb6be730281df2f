/*
 * Shows a download screen for one plugin bundle and optionally opens a routed page once that
 * bundle has downloaded. The bundle is picked from Configure.bundleList by the
 * "bundle_activity_tag" argument. downloadBundle asks the server for the latest plugin info, then
 * starts a new task or reuses one held by BundleDownloadManager. The fragment listens to that
 * manager only between onResume and onPause, and each callback ignores tasks for other bundles.
 * View changes are posted to the progress bar, and on completion the stored Postcard is navigated
 * on the main looper before the fragment finishes.
 */
package com.ximalaya.ting.android.host.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.facade.Postcard;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.Util;
import com.ximalaya.ting.android.host.manager.bundleframework.download.BaseBundleDownloadTask;
import com.ximalaya.ting.android.host.manager.bundleframework.download.BundleDownloadManager;
import com.ximalaya.ting.android.host.manager.bundleframework.download.IBundleDownloadCallBack;
import com.ximalaya.ting.android.host.manager.bundleframework.download.NativeBundleDownloadTask;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.plugin.PluginInfoModel;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.view.bar.RoundProgressBar;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PluginDownloadFragment extends BaseFragment2 implements IBundleDownloadCallBack
{
    private static final String TAG = "PluginDownloadActivity";

    private RoundProgressBar mProgressBar;

    private TextView mTvName;

    private TextView mRtryButton;

    private ImageView mTipView;

    /**
     * Null when the arguments are missing or no bundle name matches the tag; downloadBundle and
     * listener registration both check this. A successful info request rewrites its plugin info,
     * remote version and download path.
     */
    private BundleModel bundleModel;

    /**
     * Route replayed after the matching download completes; when it is null the fragment just
     * finishes.
     */
    private Postcard postcard;

    public static final String EXTRA_PLUGIN_NAME = "extra_plugin_name";

    public static final String EXTRA_PACKAGE_NAME = "extra_package_name";

    @Override
    public int getContainerLayoutId() {
        return R.layout.host_fra_plugin_download;
    }

    @Override
    protected String getPageLogicName() {
        return "插件下载页";
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Looks up the bundle by the "bundle_activity_tag" argument; an empty or missing tag
            // leaves bundleModel null.
            String bundleTag = args.getString("bundle_activity_tag");
            if (!TextUtils.isEmpty(bundleTag)) {
                // Stops at the first bundle whose name equals the tag, so a duplicate name later
                // in the list is never used.
                for (BundleModel bundleModel : Configure.bundleList) {
                    if (bundleModel.bundleName.equals(bundleTag)) {
                        this.bundleModel = bundleModel;
                        break;
                    }
                }
            }
        }
        setTitle("插件下载");

        mTvName = (TextView) findViewById(R.id.host_tv_name);
        mProgressBar = (RoundProgressBar) findViewById(R.id.host_progress);
        mRtryButton = (TextView) findViewById(R.id.host_retry_download);
        mTipView = (ImageView) findViewById(R.id.host_plugin_tip);

        mRtryButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                downloadBundle();
            }
        });
        AutoTraceHelper.a((View) mRtryButton, (Object) "");
    }

    @Override
    protected void loadData() {
        // Without a bundle, the failure state with the retry button is shown directly. Retry then
        // calls downloadBundle, which returns at once, so the failure state stays.
        if (bundleModel != null) {
            downloadBundle();
        } else {
            mProgressBar.setVisibility(View.INVISIBLE);

            mTvName.setText("下载失败...");
            mRtryButton.setVisibility(View.VISIBLE);
            mTipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts to the progress bar so it can be called from download callbacks off the main thread. A
     * value of exactly 100 switches the label to the completed text; any other value shows the
     * in-progress text.
     */
    private void updateProgress(int progress) {
        mProgressBar.post(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setProgress(progress);
                if (progress == 100)
                {
                    mTvName.setText("下载完成");
                } else
                {
                    mTvName.setText("下载中...");
                }
            }
        });
    }

    /**
     * 判断当前任务和需下载的bundle是否相同
     */
    public boolean checkTaskSame(BaseBundleDownloadTask task, BundleModel bundleModel) {
        // True only when both arguments are non-null and both save paths are non-empty and equal.
        // For example, a task path "/x/a" and a downloadPath "/x/a" give true, while an empty
        // downloadPath gives false.
        if (task != null && bundleModel != null) {
            String taskSavePath = task.getSavePath();
            String savePath = bundleModel.downloadPath;
            if (!TextUtils.isEmpty(taskSavePath) && !TextUtils.isEmpty(savePath) && taskSavePath.equals(savePath))
            {
                return true;
            } else
            {
                return false;
            }
        } else {
            return false;
        }
    }

    public void downloadBundle() {
        // no matching bundle was found; keep showing the failure state
        if (bundleModel == null) {
            return;
        }
        // Switches to the in-progress view and hides retry before the request, so repeated taps
        // show progress again right away.
        mProgressBar.setVisibility(View.VISIBLE);
        mTvName.setText("下载中...");
        mRtryButton.setVisibility(View.INVISIBLE);
        mTipView.setVisibility(View.INVISIBLE);
        // The bundle must list at least one package name. If that first name is empty, no request
        // is made and the view keeps the in-progress text.
        String packageStr = bundleModel.packageNameList.get(0);
        if (!TextUtils.isEmpty(packageStr))
        {
            Map<String, String> params = new HashMap<>();
            params.put("packageName", packageStr);
            params.put("appVersion", DeviceUtil.getVersionFour(mContext));
            CommonRequestM.getInstanse().getLastestPluginInfoList(params, new IDataCallBack<PluginInfoModel>()
            {
                @Override
                public void onSuccess(final PluginInfoModel pluginInfoModel)
                {
                    // A null model, an empty file version, or a status of 3 is treated as unusable
                    // and restores the retry view. Unlike onError, this branch posts without
                    // checking canUpdateUi.
                    if (pluginInfoModel == null || TextUtils.isEmpty(pluginInfoModel.getFileVersion()) || pluginInfoModel.getStatus() == 3) {
                        mProgressBar.post(new Runnable()
                        {
                            @Override
                            public void run() {
                                mProgressBar.setVisibility(View.INVISIBLE);
                                mTvName.setText("获取插件信息失败...");
                                mRtryButton.setVisibility(View.VISIBLE);
                                mTipView.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        bundleModel.pluginInfoModel = pluginInfoModel;
                        bundleModel.remoteVersion = pluginInfoModel.getFileVersion();
                        // The file name is a disk hash key of the file URL inside the bundle's
                        // download directory, so a new URL leads to a new file path.
                        bundleModel.downloadPath = bundleModel.downloadDirectory + File.separator + Util.hashKeyForDisk(pluginInfoModel.getFileUrl());
                        // A task is only built and started while the fragment can still update its
                        // UI, so a reply that arrives after the page is gone starts nothing.
                        if (canUpdateUi()) {
                            BaseBundleDownloadTask bundleDownloadTask = new NativeBundleDownloadTask(bundleModel,
                                    BundleDownloadManager.getInstance(), true);
                            // Looks for a task the manager already holds under the same bundle
                            // name before starting anything.
                            BaseBundleDownloadTask existBundleDownloadTask = BundleDownloadManager.getInstance().getDownloadBundle(bundleModel.bundleName);
                            if (existBundleDownloadTask == null) {
                                // Each task started from this screen is allowed to download over a
                                // mobile connection.
                                bundleDownloadTask.canDownloadInMobile = true;
                                BundleDownloadManager.getInstance().startDownloadBundleNow(bundleDownloadTask);
                            } else
                            {
                                // Compares the existing task's tag with the remote version. Any
                                // result other than 3 removes the old task and starts the new one;
                                // a result of 3 restarts the existing task instead.
                                int result = Util.checkNeedUpdate(existBundleDownloadTask.getTag(), bundleModel.remoteVersion);
                                if (result != 3)
                                {
                                    BundleDownloadManager.getInstance().removeDownloadBundle(existBundleDownloadTask);
                                    bundleDownloadTask.canDownloadInMobile = true;
                                    BundleDownloadManager.getInstance().startDownloadBundleNow(bundleDownloadTask);
                                } else
                                {
                                    existBundleDownloadTask.canDownloadInMobile = true;
                                    BundleDownloadManager.getInstance().startDownloadBundleNow(existBundleDownloadTask);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(int code, String message)
                {
                    // Failure is shown only while the UI can still be updated.
                    if (canUpdateUi())
                    {
                        mProgressBar.post(new Runnable()
                        {
                            @Override
                            public void run() {
                                mProgressBar.setVisibility(View.INVISIBLE);
                                mTvName.setText("获取插件信息失败...");
                                mRtryButton.setVisibility(View.VISIBLE);
                                mTipView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            },
                    bundleModel);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters so download events stop reaching this fragment while it is not visible.
        if (bundleModel != null) {
            BundleDownloadManager.getInstance().removeBundleDownloadListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is skipped when there is no bundle, which keeps the callbacks below from
        // dereferencing a null bundleModel. Progress reached while paused shows only at the next
        // update callback.
        if (bundleModel != null) {
            BundleDownloadManager.getInstance().addBundleDownloadListener(this);
        }
        hidePlayButton();
    }

    @Override
    protected void loadingViewCallback(BaseFragment.LoadingViewShowType type) {
    }

    @Override
    public void onStartDownloadBundle(BaseBundleDownloadTask bundleDownloadTask) {
        // Only the bundle shown here changes the view; events for any other bundle name are
        // ignored.
        if (bundleDownloadTask.bundleName.equals(bundleModel.bundleName)) {
            mProgressBar.post(new Runnable() {
                @Override
                public void run() {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mTvName.setText("下载中...");
                    mRtryButton.setVisibility(View.INVISIBLE);
                    mTipView.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    @Override
    public void onUpdateDownloadBundle(BaseBundleDownloadTask bundleDownloadTask) {
        if (bundleDownloadTask.bundleName.equals(bundleModel.bundleName)) {
            // mProgress is passed through unchanged, so the completed label appears only when it
            // equals 100.
            updateProgress(bundleDownloadTask.mProgress);
        }
    }

    @Override
    public void onCompleteDownloadBundle(BaseBundleDownloadTask bundleDownloadTask) {
        if (!bundleDownloadTask.bundleName.equals(bundleModel.bundleName)) {
            return;
        }
        // Forces the completed label even when no update callback reported 100.
        updateProgress(100);
        if (postcard != null)
        {
            // Navigation is posted to the main looper because this callback may arrive on another
            // thread.
            new Handler(Looper.getMainLooper()).post(new Runnable()
            {
                @Override
                public void run()
                {
                    // A postcard that starts a fragment is navigated from the current top
                    // activity; otherwise its default navigation is used.
                    if (postcard.isStartFragment())
                    {
                        postcard.navigation(BaseApplication.getTopActivity());
                    }
                    else
                    {
                        postcard.navigation();
                    }
                }
            });
        }
        // Finishes without waiting for the posted navigation, and does so even when there is no
        // postcard.
        finish();
    }

    /**
     * A paused download leaves the current view as it is.
     */
    @Override
    public void onPauseDownloadBundle(BaseBundleDownloadTask bundleDownloadTask) {
    }

    @Override
    public void onFailedDownloadBundle(BaseBundleDownloadTask bundleDownloadTask, Exception e) {
        // Shows the retry button and tip again so the user can call downloadBundle once more.
        if (bundleDownloadTask.bundleName.equals(bundleModel.bundleName)) {
            mProgressBar.post(new Runnable() {
                @Override
                public void run() {
                    mProgressBar.setVisibility(View.INVISIBLE);
                    mTvName.setText("下载失败...");
                    mRtryButton.setVisibility(View.VISIBLE);
                    mTipView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Only has an effect if it is set before the matching completion callback arrives.
     */
    public void setPostCard(Postcard postcard) {
        this.postcard = postcard;
    }

}
