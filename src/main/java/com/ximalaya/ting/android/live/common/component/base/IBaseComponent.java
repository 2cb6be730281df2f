/*
 * Sets out what a live-room component offers: it is a click listener, a lifecycle observer and a
 * lifecycle owner at once, typed by its room-detail data and its host view. It exposes host
 * accessors, lifecycle-end hooks and room-detail binding.
 */
package com.ximalaya.ting.android.live.common.component.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.live.common.result.ApiResult;
import com.ximalaya.ting.android.live.common.result.ApiResultLiveData;
import com.ximalaya.ting.android.live.common.lib.entity.IRoomDetail;

public interface IBaseComponent<DATA extends IRoomDetail, V extends IBaseComponentView> extends View.OnClickListener, LifecycleObserver, LifecycleOwner {
    void bindData(ApiResultLiveData<DATA> data);

    void bindDataEnd(ApiResultLiveData<DATA> data);

    boolean canUpdateUi();

    /**
     * Receives the root layout of the host view so that implementations can look up their child
     * views.
     */
    void findView(ViewGroup rootView);

    FragmentActivity getActivity();

    FragmentManager getChildFragmentManager();

    Context getContext();

    BaseFragment2 getFragment();

    long getHostUid();

    DATA getRoomDetail();

    long getRoomId();

    /**
     * Attaches the component to its host view; the base implementation calls findView and then
     * initUI.
     */
    void init(V mV);

    boolean isAnchor();

    void onCreateComponentEnd();

    void onInitComponentEnd();

    /**
     * Receives each room-detail result from the data bound through bindData.
     */
    void onRoomDetailObserver(ApiResult<DATA> apiResult);

    void initUI();

    void switchRoom(long newRoomId);

}
