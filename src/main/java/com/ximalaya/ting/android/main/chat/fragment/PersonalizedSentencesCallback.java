/*
 * Finishes loading a personalized greet sentence and records the outcome in the fragment's
 * greetState: 1 after success, 2 after an error. If a greet was requested before loading finished,
 * greetPending is cleared and sendRandomGreet runs, so either outcome releases the waiting send.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.main.chat.model.PersonalizedFastSentencesModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * Called when the random greet sentence is loaded and may trigger the deferred greet send.
 */
class PersonalizedSentencesCallback implements IDataCallBack<PersonalizedFastSentencesModel> {

    final TalkViewFragment fragment;

    PersonalizedSentencesCallback(TalkViewFragment f) {
        fragment = f;
    }

    @Override
    public void onSuccess(@Nullable PersonalizedFastSentencesModel result) {
        // A success that arrives after the UI is gone is dropped, leaving greetState and
        // greetPending unchanged; onError has no such check.
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.greetState = 1;
        fragment.personalizedSentences = result;
        XmLogger2.log("sendRandomGreet", "msg:" + (result != null ? result.content : null));
        if (fragment.greetPending) {
            fragment.greetPending = false;
            fragment.sendRandomGreet();
        }
    }

    @Override
    public void onError(int errCode, String errMessage) {
        fragment.greetState = 2;
        if (fragment.greetPending) {
            fragment.greetPending = false;
            fragment.sendRandomGreet();
        }
    }
}
