/*
 * Receives the server's answer to a link-parse request started by LinkPanelListener.createLink. A
 * usable model becomes a LinkItem, which is inserted into the container and recorded in the
 * fragment's dynamicItems. A null model or an error shows a toast instead. Each path that reaches
 * the UI ends the loading state createLink started by reporting OK.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.model.CreateLinkModel;
import com.ximalaya.ting.android.dynamic.view.item.LinkItem;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;

class LinkCreateCallback implements IDataCallBack<CreateLinkModel> {
    final LinkPanelListener owner;

    LinkCreateCallback(LinkPanelListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(@Nullable CreateLinkModel createLinkModel) {
        // Once the fragment can no longer update its UI the result is dropped, and the loading
        // state is not ended.
        if (!owner.fragment.canUpdateUi()) {
            return;
        }
        if (createLinkModel == null) {
            CustomToast.showToast("无效的链接！");
            // Reported as OK rather than as an error, so the page simply leaves the loading state
            // createLink set.
            owner.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            return;
        }

        // The item's white flag is true only when the fragment's background is this one color
        // resource.
        boolean white = owner.fragment.backgroundColor == R.color.dynamic_color_FFE4E1;
        LinkItem linkItem = new LinkItem(owner.fragment.mContext, createLinkModel, white);
        owner.fragment.mContainerView.insertItem(linkItem, true);

        // dynamicItems is created on first use.
        if (owner.fragment.dynamicItems == null) {
            owner.fragment.dynamicItems = new ArrayList<>();
        }
        owner.fragment.dynamicItems.add(linkItem);
        owner.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
    }

    @Override
    public void onError(int i, String s) {
        if (!owner.fragment.canUpdateUi()) {
            return;
        }
        CustomToast.showFailToast(s);
        owner.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
    }

}
