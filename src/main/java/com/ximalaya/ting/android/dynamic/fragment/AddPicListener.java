/*
 * Opens the gallery-or-GIF picker when the user asks to add a picture, unless the fragment's
 * marginTop count has reached the 20-picture limit. Any open keyboard panels are closed first. The
 * choice is then handed to a BottomShellSelectListener, which reads the same count to size the
 * gallery selection.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import com.ximalaya.ting.android.dynamic.util.KeyboardInitialUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.main.common.manager.IBottomGifSelectShell;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;

class AddPicListener implements KeyboardInitialUtil.IAddPicListener {
    final CreateDynamicFragment fragment;

    AddPicListener(CreateDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void addPic() {
        // At 20 or more the toast is shown and no picker opens.
        if (fragment.marginTop >= 20) {
            CustomToast.showFailToast("帖子最多只能添加20张图哦~");
            return;
        }

        // keyboardLayout may be null, so panels are closed only when it exists.
        if (fragment.keyboardLayout != null) {
            fragment.keyboardLayout.closeAllPanels();
        }

        IBottomGifSelectShell gifShell = MainPageRegistry.getInstance().getMainPage().newGifSelectDIalog();

        IBottomGifSelectShell.IBottomShellSelect selectListener = new BottomShellSelectListener(this);
        gifShell.showGalleryAndGif(selectListener);
    }
}
