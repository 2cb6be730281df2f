/*
 * Handles picks in the chat media panel. It first collapses the keyboard panel when one exists.
 * Option 0 opens a multi-image picker that reports back to the fragment. Option 1 runs a
 * permission check whose grant callback takes a photo.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.ImageMultiPickFragment;
import com.ximalaya.ting.android.main.chat.media.MediaBean;

class TalkMediaListener implements MediaBean.MediaListener
{
    final TalkViewFragment fragment;
    
    TalkMediaListener(final TalkViewFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onMediaClick(final int n) {
        if (this.fragment.keyboardLayout != null) {
            this.fragment.keyboardLayout.collapsePanel();
        }
        // Any option other than 0 or 1 only collapses the panel.
        if (n != 0) {
            if (n == 1) {
                this.fragment.checkPermission(new PermissionMessageMap(this), new ChatPermissionListener(this));
            }
        }
        else {
            final BaseFragment2 instance = ImageMultiPickFragment.newInstance(9, 9, "\u53d1\u9001");
            // The chat fragment is the picker's finish callback, as on the keyboard's photo path.
            instance.setCallbackFinish(this.fragment);
            this.fragment.startFragment(instance);
        }
    }
}
