/*
 * Non-cancelable dialog that shows download progress for one plugin bundle, picked from
 * Configure.bundleList by a name passed in its arguments. onCreateView finds the model. onResume
 * registers the dialog with BundleDownloadManager and asks BundleRequestCache for the plugin info
 * to start the download, and onPause unregisters it. Download events for the matching bundle are
 * posted as tasks onto the progress bar's thread, and updateProgress and notifyDownloadError are
 * the package-visible hooks for changing the views and reporting failure. Layout inflation and
 * click handling pass through AspectJ around advice, and the real work sits in the static
 * aroundBody methods.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.arouter.facade.Postcard;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.download.BaseBundleDownloadTask;
import com.ximalaya.ting.android.host.manager.bundleframework.download.BundleDownloadManager;
import com.ximalaya.ting.android.host.manager.bundleframework.download.IBundleDownloadCallBack;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PluginDownloadingDialog extends BaseDialogFragment implements View.OnClickListener, IBundleDownloadCallBack {
    public static final String TAG = "PluginDownloadingDialog";
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    /**
     * Optional. When it is null, a missing model is silently ignored and a failed download only
     * dismisses the dialog.
     */
    private IOnActionListener mActionListener;
    /**
     * Stays null when the arguments name no bundle in Configure.bundleList. The download listener
     * is registered only when this is set, and the callbacks below rely on that.
     */
    private BundleModel mBundleModel;
    private ProgressBar mPbDownloading;
    Postcard mPostcard;
    private TextView mTvPercent;

    static {
        ajc$preClinit();
    }

    interface IOnActionListener {
        void onDownloadFailed();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("PluginDownloadingDialog.java", PluginDownloadingDialog.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean",
                        "resource:root:attachToRoot", "", "android.view.View"), 58);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.ximalaya.ting.android.host.manager.bundleframework.BundleManager.PluginDownloadingDialog",
                        "android.view.View", "v", "", "void"), 170);
    }

    /**
     * Plain body of the advised inflate call; the aspect reaches it through
     * PluginDownloadingDialog$AjcClosure1.
     */
    static final View inflate_aroundBody0(PluginDownloadingDialog dialog, LayoutInflater inflater, int resource,
            ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    /**
     * Plain body of the advised click. Only the hide button reacts, by dismissing the dialog;
     * clicks on any other view are ignored.
     */
    static final void onClick_aroundBody2(PluginDownloadingDialog dialog, View v, JoinPoint joinPoint) {
        if (v.getId() == R.id.host_tv_hide) {
            dialog.dismiss();
        }
    }

    public void setOnActionListener(IOnActionListener onActionListener) {
        this.mActionListener = onActionListener;
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            getDialog().requestWindowFeature(1);
            // Back and outside touches cannot close the dialog, so it goes away only through the
            // hide button, a reported failure, or code calling dismiss().
            setCancelable(false);
            if (getDialog().getWindow() != null) {
                // A ColorDrawable of 0 is fully transparent, so only the layout's own background
                // shows; -2 for both sizes is WRAP_CONTENT.
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
                getDialog().getWindow().setLayout(-2, -2);
            }
            int layoutId = R.layout.host_dialog_downloading_plugin;
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, inflater,
                    new Object[]{Conversions.intObject(layoutId), container, Conversions.booleanObject(false)});
            LayoutInflaterAspect inflaterAspect = LayoutInflaterAspect.aspectOf();
            Object[] state = {this, inflater, Conversions.intObject(layoutId), container, Conversions.booleanObject(false),
                    joinPoint};
            // The inflate goes through LayoutInflaterAspect's around advice. The closure carries
            // the same layout id, container and false attach flag that a direct inflate call would
            // use.
            View view = (View) inflaterAspect.aroundInflate(
                    new PluginDownloadingDialog$AjcClosure1(state).linkClosureAndJoinPoint(4112));
            // Fallback when the inflated root has no params, for example when container is null:
            // the width is fixed at 280dp converted to pixels and the height is WRAP_CONTENT.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(BaseUtil.dp2px(getActivity(), 280.0f), -2));
            }
            this.mTvPercent = (TextView) view.findViewById(R.id.host_tv_percent);
            this.mPbDownloading = (ProgressBar) view.findViewById(R.id.host_pb_downloading);
            TextView tvHide = (TextView) view.findViewById(R.id.host_tv_hide);
            tvHide.setOnClickListener(this);
            AutoTraceHelper.bindData((View) tvHide, (Object) "隐藏弹窗");
            Bundle bundle = getArguments();
            if (bundle != null) {
                String activityTag = bundle.getString("bundle_activity_tag");
                if (!TextUtils.isEmpty(activityTag)) {
                    // The first model whose bundleName equals the tag wins. With no match,
                    // mBundleModel stays null and loadData later reports failure.
                    for (BundleModel bundleModel : Configure.bundleList) {
                        if (bundleModel.bundleName.equals(activityTag)) {
                            this.mBundleModel = bundleModel;
                            break;
                        }
                    }
                }
            }
            return view;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void onResume() {
        super.onResume();
        // Registered only when a model exists, matching onPause, so each callback below can read
        // mBundleModel.bundleName without a null check.
        if (this.mBundleModel != null) {
            BundleDownloadManager.getInstance().addBundleDownloadListener(this);
        }
        // Runs on every resume, so returning to the dialog asks for the plugin info again.
        loadData();
    }

    public void onPause() {
        super.onPause();
        if (this.mBundleModel != null) {
            BundleDownloadManager.getInstance().removeBundleDownloadListener(this);
        }
    }

    private void loadData() {
        if (this.mBundleModel != null) {
            downloadBundle(this.mBundleModel);
        } else if (this.mActionListener != null) {
            this.mActionListener.onDownloadFailed();
        }
    }

    public void downloadBundle(BundleModel bundleModel) {
        // Nothing happens when the bundle framework flag is off; the dialog then stays open with
        // no progress and no failure report.
        if (ConstantsOpenSdk.isBundleFrameWork) {
            // Only the first package name is looked up, so the list needs at least one entry. An
            // empty name skips the request silently.
            String packageName = bundleModel.packageNameList.get(0);
            if (!TextUtils.isEmpty(packageName)) {
                BundleRequestCache.getInstance().getPluginInfo(packageName, new DownloadingInfoCallback(this, bundleModel));
            }
        }
    }

    public void onClick(View v) {
        try {
            // The click is first reported to PluginAgent's tracking aspect. It is then handed to
            // LambdaViewClickAspectJ's around advice, which reaches onClick_aroundBody2 through
            // PluginDownloadingDialog$AjcClosure3.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, joinPoint};
            clickAspect.onClick(new PluginDownloadingDialog$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void show(FragmentManager manager) {
        super.show(manager, "PluginDownloadingDialog");
    }

    public void onStartDownloadBundle(BaseBundleDownloadTask downloadTask) {
        // Events for other bundles are ignored. Matching ones are posted to the progress bar so
        // the work runs on the UI thread that owns the views.
        if (downloadTask.bundleName.equals(this.mBundleModel.bundleName)) {
            this.mPbDownloading.post(new ProgressResetTask(this));
        }
    }

    public void onPauseDownloadBundle(BaseBundleDownloadTask downloadTask) {
    }

    public void onCompleteDownloadBundle(BaseBundleDownloadTask downloadTask) {
        if (downloadTask.bundleName.equals(this.mBundleModel.bundleName)) {
            this.mPbDownloading.post(new DownloadCompleteTask(this));
        }
    }

    public void onUpdateDownloadBundle(BaseBundleDownloadTask downloadTask) {
        if (downloadTask.bundleName.equals(this.mBundleModel.bundleName)) {
            this.mPbDownloading.post(new ProgressUpdateTask(this, downloadTask));
        }
    }

    public void onFailedDownloadBundle(BaseBundleDownloadTask downloadTask, Exception e) {
        if (downloadTask.bundleName.equals(this.mBundleModel.bundleName)) {
            this.mPbDownloading.post(new DownloadErrorTask(this));
        }
    }

    /**
     * Acts only while canUpdateUi() is true; the listener hears of the failure before the dialog
     * is dismissed.
     */
    final void notifyDownloadError() {
        if (canUpdateUi()) {
            if (this.mActionListener != null) {
                this.mActionListener.onDownloadFailed();
            }
            dismiss();
        }
    }

    /**
     * Example: progress 42 sets the bar to 42 and the label to "42%". The value is shown as given,
     * with no clamping.
     */
    final void updateProgress(int progress) {
        this.mPbDownloading.setProgress(progress);
        this.mTvPercent.setText(String.valueOf(progress) + "%");
    }

    public void setPostCard(Postcard postcard) {
        this.mPostcard = postcard;
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
