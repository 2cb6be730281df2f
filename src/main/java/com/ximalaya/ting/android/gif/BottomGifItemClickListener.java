/*
 * Routes a tap in the bottom dialog built by BottomGifSelector. Position 0 hands off to the
 * caller's gallery handler. Position 1 opens GifRootFragment with the selector registered as its
 * finish callback, so a chosen GIF comes back through BottomGifSelector.onFinishCallback.
 */
package com.ximalaya.ting.android.gif;

import com.ximalaya.ting.android.host.common.viewutil.dialog.BottomStyleDialog;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.main.common.manager.IBottomGifSelectShell;

class BottomGifItemClickListener implements BottomStyleDialog.OnItemClickListener {
    final BottomGifSelector owner;
    final IBottomGifSelectShell.IBottomShellSelect select;

    BottomGifItemClickListener(BottomGifSelector owner, IBottomGifSelectShell.IBottomShellSelect select) {
        this.owner = owner;
        this.select = select;
    }

    @Override
    public void onItemClick(int position) {
        // Without a caller-supplied handler no item does anything, not even opening the GIF
        // picker.
        if (select == null) {
            return;
        }

        if (position == 0) {
            select.onGallerySelect();
        } else if (position == 1) {
            BaseFragment2 fragment = new GifRootFragment();
            fragment.setCallbackFinish(owner);
            FragmentNavigator.startFragmentNoAnim(fragment);
        }
    }
}
