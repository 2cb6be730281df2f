/*
 * Handles the result of loading one decoration page for a BaseDecorateFragment. It clears the
 * loading flag first. If the page can still update its UI, it then either empties the adapter and
 * shows no-content, or marks the page loaded, shows it, hands the model to onModelLoaded and
 * starts the timer.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class AllDecorateLoadCallback implements IDataCallBack<AllDecorateModel> {

    final BaseDecorateFragment fragment;

    AllDecorateLoadCallback(BaseDecorateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable AllDecorateModel model) {
        // Cleared before the canUpdateUi check, so the flag resets even when the page can no
        // longer show the result.
        fragment.loading = false;
        if (!fragment.canUpdateUi()) {
            return;
        }
        // A null model, a null list and an empty list all count as no content.
        if (model == null || model.dressBases == null || model.dressBases.size() <= 0) {
            if (fragment.adapter != null && fragment.adapter.getData() != null) {
                fragment.adapter.getData().clear();
                fragment.adapter.notifyDataSetChanged();
            }
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
        } else {
            fragment.loaded = true;
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            // onModelLoaded runs only for a non-empty list, after the page is reported OK, and
            // startTimer follows once the subclass has built its adapter.
            fragment.onModelLoaded(model);
            fragment.startTimer();
        }
    }

    @Override
    public void onError(int code, String message) {
        fragment.loading = false;
        if (!fragment.canUpdateUi()) {
            return;
        }
        // A failed request shows the same no-content state as an empty result.
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
    }
}
