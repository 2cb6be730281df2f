/*
 * Takes the result of an image picker and uses the first picked image as the fragment's pending
 * avatar. It records a content URI for a later upload, shows the local file in the avatar view,
 * and re-checks whether submitting is allowed.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill;

import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.model.image.ImgItem;

import java.io.File;
import java.util.List;

class AvatarPickCallback implements IFragmentFinish {
    final PreMainInfoFillFragment fragment;

    AvatarPickCallback(PreMainInfoFillFragment preMainInfoFillFragment) {
        this.fragment = preMainInfoFillFragment;
    }

    @Override
    public void onFinishCallback(Class<?> cls, int i, Object... objArr) {
        // The picker passes its images as a list in the first argument. A null or empty list
        // leaves the current avatar unchanged.
        List list = (List) objArr[0];
        if (list == null || list.size() == 0) {
            return;
        }
        String path = ((ImgItem) list.get(0)).getPath();
        this.fragment.selectedAvatarUri = FileProviderUtil.fromFile(new File(path));
        DisplayUtil.obtainBuilder().setUrl(path).setTarget(this.fragment.avatarView).display();
        this.fragment.refreshSubmitState();
    }
}
