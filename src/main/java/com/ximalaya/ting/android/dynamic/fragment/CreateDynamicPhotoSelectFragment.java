/*
 * Photo picker for new posts, built on SelectLocalPhotoFragment. Both factories store can_add_size
 * and the toast text as arguments and attach the finish callback. startSelector also opens the
 * picker with a bottom-to-top animation, while newInstance returns it to the caller. The overrides
 * change the complete-button state and supply the grid adapter.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.content.Context;
import android.os.Bundle;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.adapter.LocalPhotoGridAdapter;
import com.ximalaya.ting.android.host.fragment.SelectLocalPhotoFragment;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.model.image.ImgItem;

import java.util.List;

public class CreateDynamicPhotoSelectFragment extends SelectLocalPhotoFragment {

    /**
     * The picked photos reach callbackFinish, which CreateDynamicFragment2 handles in
     * onFinishCallback.
     */
    public static void startSelector(int canAddSize, String toastText, IFragmentFinish callbackFinish) {
        Bundle bundle = new Bundle();
        bundle.putInt("can_add_size", canAddSize);
        bundle.putString("extra_image_toast_text", toastText);
        CreateDynamicPhotoSelectFragment selectPhotoFragment = new CreateDynamicPhotoSelectFragment();
        selectPhotoFragment.setArguments(bundle);
        selectPhotoFragment.setCallbackFinish(callbackFinish);
        FragmentNavigator.startFragmentWithAnim(selectPhotoFragment, R.anim.fra_bottom_to_top_anim_in, R.anim.fra_top_to_bottom_anim_out);
    }

    /**
     * Same setup as startSelector, but leaves starting the fragment to the caller.
     */
    public static BaseFragment newInstance(int canAddSize, String toastText, IFragmentFinish callbackFinish) {
        Bundle bundle = new Bundle();
        bundle.putInt("can_add_size", canAddSize);
        bundle.putString("extra_image_toast_text", toastText);
        CreateDynamicPhotoSelectFragment selectPhotoFragment = new CreateDynamicPhotoSelectFragment();
        selectPhotoFragment.setArguments(bundle);
        selectPhotoFragment.setCallbackFinish(callbackFinish);
        return selectPhotoFragment;
    }

    @Override
    protected void refreshCompleteState() {
        previewView.setEnabled(selectedItems.size() != 0);
        completeView.setEnabled(selectedItems.size() != 0);
        completeView.setText("完成");
    }

    /**
     * Adds nothing to LocalPhotoGridAdapter beyond passing every constructor argument to it.
     */
    public static class DynamicPhotoAdapter extends com.ximalaya.ting.android.host.adapter.LocalPhotoGridAdapter {

        public DynamicPhotoAdapter(Context context, List<ImgItem> datas, boolean largeScale, OnSelectChangedListener onSelectChangeHandler) {
            super(context, datas, largeScale, onSelectChangeHandler);
        }

    }

    @Override
    public LocalPhotoGridAdapter createGridAdapter(Context context, List<ImgItem> imgUrls, boolean isLargeScale, LocalPhotoGridAdapter.OnSelectChangedListener onSelectChangedListener) {
        return new DynamicPhotoAdapter(context, imgUrls, isLargeScale, onSelectChangedListener);
    }
}
