package com.ximalaya.ting.android.live.conchugc.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntMicUser;

import java.util.List;

/**
 * The mic wait page as its wait list callback reaches it. The UGC room's page and the hall's both
 * give it, so one callback serves the two.
 */
public interface IEntMicWaitPage {

    boolean canUpdateUi();

    void onPageLoadingCompleted(BaseFragment.LoadCompleteType loadCompleteType);

    /**
     * The list's adapter, or null before the list is built.
     */
    RecyclerView.Adapter<?> getWaitUserAdapter();

    /**
     * The room the page shows in, or null when none was set.
     */
    IEntHallRoom.IView getRoomComponent();

    /**
     * The users the list shows; the callback fills it.
     */
    List<CommonEntMicUser> getWaitUsers();

    void setLoading(boolean loading);
}
