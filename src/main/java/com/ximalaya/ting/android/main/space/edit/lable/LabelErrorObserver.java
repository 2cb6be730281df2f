/*
 * Treats each value posted to the label manager's change LiveData as a failure for
 * MyPersonalLabelFragment. While the fragment can still update its UI, it toasts the pair's
 * message and switches the page to the network-error state.
 */
package com.ximalaya.ting.android.main.space.edit.lable;

import androidx.core.util.Pair;
import androidx.lifecycle.Observer;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;

class LabelErrorObserver implements Observer<Pair<Integer, String>> {
    final MyPersonalLabelFragment fragment;

    LabelErrorObserver(MyPersonalLabelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Pair<Integer, String> pair) {
        if (fragment.canUpdateUi()) {
            CustomToast.showToast(pair.second);
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
        }
    }
}
