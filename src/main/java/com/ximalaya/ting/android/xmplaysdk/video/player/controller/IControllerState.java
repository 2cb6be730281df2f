/*
 * Contract for one controller state. A state says what it allows (auto-hide, a one-time show,
 * gestures, moving to the normal or hint state), reacts to the TRIGGER_EVENT codes through
 * onEvent, and sets view visibility on a ControllerViewHolder inside the controller FrameLayout.
 */
package com.ximalaya.ting.android.xmplaysdk.video.player.controller;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * 播放器controller状态的接口
 */

public interface IControllerState {
    /**
     * Event codes for onEvent; they are distinct integers from 0 to 9, so an implementation can
     * switch on them.
     */
    int TRIGGER_EVENT_BUFFERING_END = 7;
    int TRIGGER_EVENT_BUFFERING_START = 6;
    int TRIGGER_EVENT_CHANGED_TO_LANDSCAPE = 2;
    int TRIGGER_EVENT_CHANGED_TO_PORTRAIT = 1;
    int TRIGGER_EVENT_CONTROLLER_HIDE = 3;
    int TRIGGER_EVENT_CONTROLLER_SHOW = 4;
    int TRIGGER_EVENT_NET_SLOW = 0;
    int TRIGGER_EVENT_ON_EXIT_ENDING = 9;
    int TRIGGER_EVENT_RESOLUTION_CHANGED_HINT_GONE = 5;
    int TRIGGER_EVENT_SINGLE_TAB_CONFIRMED = 8;

    /**
     * 显示controller
     */
    void showWithProgressBar();

    /**
     * 隐藏controller
     */
    void hideProgressBar();

    /**
     * 当前状态是否可以自动消失
     * @return true：controller播放时隐藏；false：controller一直显示
     */
    boolean canScheduleHide();

    /**
     * Asked of the state alongside canScheduleHide.
     */
    boolean canShowOnce();

    /**
     * 是否能响应手势操作
     */
    boolean canResponseToGesture();

    /**
     * 是否能进入普通状态
     */
    boolean canGoToNormalState();

    /**
     * 是否能进入全局hint状态
     */
    boolean canGoToHintState();

    /**
     * 根据触发事件，改变controller状态
     * @param event 触发事件
     * @param context context
     * @return true，事件已被消费；false，未被消费
     */
    boolean onEvent(int event, IControllerStateContext context);

    /**
     * 更新界面显隐
     */
    void updateViewVisibility(@NonNull ControllerViewHolder viewHolder, @NonNull FrameLayout controller);

    /**
     * Listener the state receives for its events, set separately from onEvent's context.
     */
    void setStateEventListener(IStateEventListener stateEventListener);
}
