/*
 * Emotion panel callbacks for the chat fragment. Editing opens a new EditCollectedEmotionFragment.
 * Sending turns the chosen emotion into JSON and passes that string to the fragment's sendDiyText.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.host.data.model.emotion.EmotionM;
import com.ximalaya.ting.android.host.fragment.emotion.EditCollectedEmotionFragment;
import com.ximalaya.ting.android.main.chat.view.NewChatKeyboardLayout;

class TalkEmotionHandler implements NewChatKeyboardLayout.EmotionHandler
{
    final TalkViewFragment fragment;
    
    TalkEmotionHandler(final TalkViewFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void editEmotion() {
        this.fragment.startFragment(new EditCollectedEmotionFragment());
    }
    
    @Override
    public void sendEmotion(final EmotionM.Emotion emotion) {
        // A null emotion throws here before anything is sent.
        this.fragment.sendDiyText(emotion.toJson());
    }
}
