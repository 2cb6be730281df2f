/*
 * Base page for one decoration category. It loads that category's full decoration list and shows
 * loading, empty and network-error states. It also lets subclasses wear or take off items through
 * a confirmation dialog. A load starts when the page becomes visible and loaded is still false,
 * and the loading flag keeps requests from overlapping. categoryId must be set through
 * setCategoryId before any request, since both the list request and the wear request send it.
 * Subclasses can start a one-second timer, which onDestroy stops.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.decorate.adapter.BaseDecorateAdapter;
import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;
import com.ximalaya.ting.android.live.common.lib.request.LiveCommonRequest;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.decorate.request.DecorateRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 装扮界面父类
 */
public abstract class BaseDecorateFragment extends BaseFragment2 {

    /**
     * Raised when a decoration item is tapped; the implementation in this package passes the bean
     * on to showSelectDialog.
     */
    public interface OnItemClickListener {
        void onClick(int type, AllDecorateModel.DressBasesBean bean);
    }

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private final String tag = "BaseDecorateFragmentTAG";

    protected BaseDecorateAdapter adapter;

    protected int categoryId;

    /**
     * While false, every time the page becomes visible to the user a new load is started.
     */
    boolean loaded;

    /**
     * loadDecorateData returns early while this is true; this class sets it but never resets it.
     */
    boolean loading = false;

    private LiveHelper.ScheduledTimer timer;

    // Join point used by the tracing aspect when the select dialog is shown
    private static void ajc$preClinit() {
        Factory factory = new Factory("BaseDecorateFragment.java", BaseDecorateFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.live.common.decorate.fragment.SelectDecorateDialog", "", "", "", "void"), 168);
    }

    @Override
    protected boolean isPageBgDark() {
        return true;
    }

    @Override
    protected void loadData() {

    }

    /**
     * A second call while a timer exists does nothing, so only one CountDownRunnable ticks every
     * 1000 ms; after onDestroy clears the field, a call builds a fresh timer.
     */
    final void startTimer() {
        if (timer != null) {
            return;
        }
        timer = new LiveHelper.ScheduledTimer.Builder()
                .setPeriod(1000)
                .setCallback(new CountDownRunnable(this))
                .build();
        timer.start();
    }

    public void loadDecorateData() {
        // With no network the error page is shown and the loading flag is left as it was, so a
        // later call can retry.
        if (!NetworkUtils.isNetworkAvaliable(mContext)) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
            return;
        }
        if (loading) return;
        // The flag is set before the request goes out, so a visibility change during the request
        // cannot start a duplicate.
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        loading = true;
        DecorateRequest.getAllDecorate(categoryId, new AllDecorateLoadCallback(this));
    }

    /**
     * Subclasses render the loaded list here; the model is declared non-null.
     */
    abstract void onModelLoaded(@NonNull AllDecorateModel model);


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping and clearing the timer ends the per-second callbacks with the fragment.
        if(timer != null) {
            timer.stop();
            timer = null;
        }
    }

    @Override
    protected boolean onPrepareNoContentView() {
        setNoContentImageView(R.drawable.live_common_icon_base_empty_xiaoya);
        return super.onPrepareNoContentView();
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Lazy loading for pager tabs: data is fetched when the page is shown, and again on later
        // shows until loaded becomes true.
        if(isVisibleToUser && !loaded) {
            loadDecorateData();
        }
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * selected picks wear or take off and ids lists the items; with no network only a toast is
     * shown and callback is never called.
     */
    protected void requestDecorateItems(boolean selected, long[] ids, IDataCallBack<Boolean> callback) {
        if (!NetworkUtils.isNetworkAvaliable(mContext)) {
            CustomToast.showFailToast("网络不可用");
            return;
        }
        LiveCommonRequest.wearOrTakeOffDress(selected, categoryId, ids, callback);
    }

    protected void showSelectDialog(AllDecorateModel.DressBasesBean bean, IDataCallBack<Boolean> callback) {
        if (bean == null) return;
        SelectDecorateDialog dialog = new SelectDecorateDialog(mActivity);
        dialog.setDressBean(bean);
        dialog.setOperateListener(new DressClickListener(this, dialog, bean, callback));
        // The join point wraps show so the tracing aspect is told after show returns, even if show
        // throws.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, dialog);
        try {
            dialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(joinPoint);
        }
    }

    abstract void refreshContent();
}
