/*
 * Carries out the background panel actions for CreateDynamicFragment by reading and writing the
 * fragment's fields directly. resetBackground clears the chosen background in place. The three
 * select methods each open a picker page with the fragment as its finish callback, so the picked
 * color, photo or GIF is returned to the fragment.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.util.KeyboardInitialUtil;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.SelectLocalPhotoFragment;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;

/**
 * 背景设置面板监听器
 * 处理取消背景、选择背景颜色、选择本地图片、打开GIF选择等操作
 *
 */
class CreateDynamicBackgroundPanelListener implements KeyboardInitialUtil.IBackgroundPanelListener {

    final CreateDynamicFragment fragment;

    CreateDynamicBackgroundPanelListener(CreateDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void resetBackground() {
        // keyboardLayout may be null, so panels are closed only when it exists; the lines after
        // this assume contentScroll, backgroundView and funcPanel are already set.
        if (fragment.keyboardLayout != null) {
            fragment.keyboardLayout.closeAllPanels();
        }
        fragment.contentScroll.setBackgroundColor(ContextCompat.getColor(fragment.mContext, R.color.dynamic_color_2d2f37));
        fragment.backgroundView.setImageDrawable(null);
        fragment.applyDarkTheme();
        // Both fields are cleared together so neither the old color nor the old item survives the
        // reset.
        fragment.backgroundColor = 0;
        fragment.backgroundItem = null;
        fragment.funcPanel.setVisibility(View.GONE);
    }

    @Override
    public void selectBackgroundColor() {
        BaseFragment2 colorFragment = new SelectBackgroundColorFragment();
        colorFragment.setCallbackFinish(fragment);
        FragmentNavigator.startFragmentNoAnim(colorFragment);
    }

    @Override
    public void selectBackgroundPic() {
        // Limits the photo picker to a single image and makes the fragment the receiver of the
        // result.
        SelectLocalPhotoFragment.startSelector(1, "背景只能选择1张图哦", fragment);
    }

    @Override
    public void selectGif() {
        BaseFragment2 gifSelectFragment = MainPageRegistry.getInstance().getMainPage().newGifSelectFragment();
        gifSelectFragment.setCallbackFinish(fragment);
        FragmentNavigator.startFragment2(gifSelectFragment);
    }
}
