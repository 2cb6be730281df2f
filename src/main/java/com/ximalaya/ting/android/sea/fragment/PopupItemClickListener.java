/*
 * Click handler for the create-menu popup built in VoiceTabFragment.showCreateMenu. The "声音鉴定"
 * label opens the voice record page, and any other label opens the page URL held in the fragment's
 * voiceAuth. The popup is then dismissed.
 */
package com.ximalaya.ting.android.sea.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.sea.util.SeaRouterUtil;

class PopupItemClickListener implements HolderAdapter.OnItemClickListener<String> {

    final VoiceTabFragment voiceTabFragment;
    final PopupWindow popupWindow;

    PopupItemClickListener(VoiceTabFragment voiceTabFragment, PopupWindow popupWindow) {
        this.voiceTabFragment = voiceTabFragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(View view, HolderAdapter.BaseViewHolder baseViewHolder, String s, int i) {
        if ("声音鉴定".equals(s)) {
            voiceTabFragment.startFragment(MainPageRegistry.getInstance().getMainPage().newVoiceRecordFragment());
        } else {
            // This branch depends on voiceAuth being set: showCreateMenu adds the second label
            // only when voiceAuth is non-null and uploadVoice is true.
            String pageUrl = voiceTabFragment.voiceAuth.myPageUrl;
            // With an empty URL the method returns before dismiss, so the popup stays open.
            if (TextUtils.isEmpty(pageUrl)) {
                return;
            }
            SeaRouterUtil.openUrlInMain(pageUrl);
        }
        popupWindow.dismiss();
    }
}
