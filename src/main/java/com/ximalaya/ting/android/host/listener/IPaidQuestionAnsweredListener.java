/*
 * Single-method callback; implementers receive the updated answered count as an int.
 */
package com.ximalaya.ting.android.host.listener;

/**
 * 付费问答的回答数变化监听（经 IZoneFunctionAction 注册）
 */
public interface IPaidQuestionAnsweredListener {
    void onPaidQuestionAnswered(int answeredCount);
}
