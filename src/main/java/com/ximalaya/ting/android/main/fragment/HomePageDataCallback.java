/*
 * Receives the result of the home page model request for MyDetailFragment. On success, the work is
 * deferred until the fragment's animation finishes, by handing the model to HomePageReadyCallback.
 * On error, the loading flag is cleared, a non-empty message is toasted, loading is reported as
 * OK, and rootView is made visible so the page still shows.
 */
package com.ximalaya.ting.android.main.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.model.account.HomePageModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class HomePageDataCallback implements IDataCallBack<HomePageModel> {
    final MyDetailFragment fragment;

    HomePageDataCallback(MyDetailFragment myDetailFragment) {
        this.fragment = myDetailFragment;
    }

    @Override
    public void onSuccess(@Nullable HomePageModel homePageModel) {
        fragment.doAfterAnimation(new HomePageReadyCallback(this, homePageModel));
    }

    @Override
    public void onError(int i, String str) {
        // Nothing is touched once the fragment can no longer update its UI.
        if (fragment.canUpdateUi()) {
            fragment.showLoadingState = false;
            if (!TextUtils.isEmpty(str)) {
                CustomToast.showFailToast(str);
            }
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            if (fragment.rootView.getVisibility() != View.VISIBLE) {
                fragment.rootView.setVisibility(View.VISIBLE);
            }
        }
    }
}
