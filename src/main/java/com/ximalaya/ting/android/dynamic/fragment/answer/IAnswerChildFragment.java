package com.ximalaya.ting.android.dynamic.fragment.answer;

import androidx.fragment.app.Fragment;

/**
 * Child screen that receives answer data of type T and is told of added child fragments.
 */
public interface IAnswerChildFragment<T> {
    void onAnswerDataCome(T data);

    void onChildFragmentAdd(Fragment childFragment);
}
