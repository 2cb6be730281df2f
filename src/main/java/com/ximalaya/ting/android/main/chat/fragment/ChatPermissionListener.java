/*
 * Permission callback that TalkMediaListener passes when media option 1 is picked. On grant it
 * asks the fragment to take a photo and stores the returned path in the fragment's
 * cameraPhotoPath. On refusal it shows a failure toast.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.mainchat.R;

import java.util.Map;

class ChatPermissionListener implements IMainFunctionAction.IPermissionListener
{
    final TalkMediaListener outer;
    
    ChatPermissionListener(final TalkMediaListener talkMediaListener) {
        outer = talkMediaListener;
    }
    
    @Override
    public void havedPermissionOrUseAgree() {
        outer.fragment.cameraPhotoPath = outer.fragment.takePhoto();
    }
    
    @Override
    public void userReject(final Map<String, Integer> map) {
        CustomToast.showFailToast(R.string.host_deny_perm_read_sdcard);
    }
}
