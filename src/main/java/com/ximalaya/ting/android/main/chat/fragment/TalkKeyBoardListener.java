/*
 * Keyboard layout callbacks for the chat fragment. It reads the follow relation type from the user
 * card and opens the local photo picker with the fragment as finish callback. It checks and sends
 * typed text, starts greetings and opens the tacit-question dialog. The text change, keyboard
 * height, recording and user emoticon callbacks do nothing.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.fragment.SelectLocalPhotoFragment;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.main.chat.view.ChatKeyboardLayout;
import com.ximalaya.ting.android.main.chat.view.NewChatKeyboardLayout;
import com.ximalaya.ting.android.mainchat.R;

class TalkKeyBoardListener implements NewChatKeyboardLayout.OnChatKeyBoardListener
{
    final TalkViewFragment fragment;
    
    TalkKeyBoardListener(final TalkViewFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public int getFollowRelationType() {
        int followRelationType;
        // Before the user card is loaded the relation type falls back to 0.
        if (this.fragment.userCardInfo == null) {
            followRelationType = 0;
        }
        else {
            followRelationType = this.fragment.userCardInfo.followRelationType;
        }
        return followRelationType;
    }
    
    @Override
    public void onInputTextChanged(final String s) {
    }
    
    @Override
    public void onKeyboardHeightChanged(final int n) {
    }
    
    @Override
    public void onPhotoClicked() {
        final Bundle arguments = new Bundle();
        // At most 9 images can be added; the two string extras set the picker's toast text and
        // select-button text.
        arguments.putInt("can_add_size", 9);
        arguments.putString("extra_image_toast_text", "\u6700\u591a\u53ea\u80fd\u9009\u62e99\u5f20\u56fe\u7247");
        arguments.putString("extra_image_select_text", "\u53d1\u9001");
        final SelectLocalPhotoFragment selectLocalPhotoFragment = new SelectLocalPhotoFragment();
        selectLocalPhotoFragment.setArguments(arguments);
        selectLocalPhotoFragment.setCallbackFinish(this.fragment);
        FragmentNavigator.startFragmentWithAnim(selectLocalPhotoFragment, R.anim.fra_bottom_to_top_anim_in, R.anim.fra_top_to_bottom_anim_out);
    }
    
    @Override
    public void onRecordingAction(final ChatKeyboardLayout.RecordingState recordingState) {
    }
    
    @Override
    public void onSendButtonClicked(final String str) {
        // Text that is blank after trimming only shows a failure toast. Otherwise the untrimmed
        // string is sent. A null str throws here.
        if (TextUtils.isEmpty(str.trim())) {
            CustomToast.showFailToast("\u53d1\u9001\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        this.fragment.sendQuickSentence(str);
    }
    
    @Override
    public void onSendGreetButtonClicked() {
        // greetState 0 blocks with a toast. Otherwise the fragment requests a greeting and then
        // sends a random one, in that order.
        if (this.fragment.greetState == 0) {
            CustomToast.showToast("\u6b63\u5728\u53d1\u9001...");
            return;
        }
        this.fragment.requestGreet();
        this.fragment.sendRandomGreet();
    }
    
    @Override
    public void onTacitQuestionClicked() {
        // The partner's uid goes to the dialog as a string, shown in the child fragment manager.
        TacitQuestionFragment.showDialog(this.fragment.getChildFragmentManager(), String.valueOf(this.fragment.talkUid));
    }
    
    @Override
    public void onUserDefEmoticonClicked(final String s, final String s2) {
    }
}
