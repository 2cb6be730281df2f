/*
 * Stores the loaded fast sentences on the fragment's fastSentences field without checking UI
 * state; a null result overwrites any earlier value.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.main.chat.model.FastSentencesModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Stores the loaded fast sentences on the fragment.
 */
class FastSentencesCallback implements IDataCallBack<FastSentencesModel> {

    final TalkViewFragment fragment;

    FastSentencesCallback(TalkViewFragment f) {
        fragment = f;
    }

    @Override
    public void onSuccess(@Nullable FastSentencesModel result) {
        fragment.fastSentences = result;
    }

    @Override
    public void onError(int errCode, String errMessage) {
    }
}
