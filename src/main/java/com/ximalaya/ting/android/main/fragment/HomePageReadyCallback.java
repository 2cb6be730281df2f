/*
 * Runs after MyDetailFragment's animation and fills its photo adapter with the avatar item first,
 * followed by any album photos. It then marks loading complete and makes the root view visible.
 * The UI check happens here, at run time, because the fragment may have gone away while the
 * animation ran.
 */
package com.ximalaya.ting.android.main.fragment;

import android.view.View;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.model.Photo.PhotoItem;
import com.ximalaya.ting.android.host.model.account.HomePageModel;
import com.ximalaya.ting.android.host.util.common.ToolUtil;

import java.util.ArrayList;
import java.util.List;

class HomePageReadyCallback implements IHandleOk {
    final HomePageDataCallback owner;
    /**
     * May be null, since onSuccess accepts null. In that case the adapter is left as it was, but
     * loading is still completed and the root view shown.
     */
    final HomePageModel model;

    HomePageReadyCallback(HomePageDataCallback homePageDataCallback, HomePageModel homePageModel) {
        this.owner = homePageDataCallback;
        this.model = homePageModel;
    }

    @Override
    public void onReady() {
        if (owner.fragment.canUpdateUi()) {
            owner.fragment.showLoadingState = false;
            if (model != null) {
                if (model.getPhotoAlbum() != null) {
                    if (!ToolUtil.isEmptyCollects(model.getPhotoAlbum().getList())) {
                        List<PhotoItem> list = model.getPhotoAlbum().getList();
                        // Position 0 always holds the item built by buildAvatarPhotoItem, which
                        // PhotoItemClickListener treats specially. It is added to the list that
                        // getList() returned.
                        list.add(0, owner.fragment.buildAvatarPhotoItem(model));
                        // Clearing before adding keeps a reload from appending a second copy. For
                        // example, an album of 3 photos leaves 4 adapter items, with the avatar at
                        // position 0.
                        owner.fragment.photoAdapter.clear();
                        owner.fragment.photoAdapter.addListData(list);
                    } else {
                        // An empty album list still yields a one-item adapter holding only the
                        // avatar item.
                        List<PhotoItem> arrayList = new ArrayList<>();
                        arrayList.add(0, owner.fragment.buildAvatarPhotoItem(model));
                        owner.fragment.photoAdapter.clear();
                        owner.fragment.photoAdapter.addListData(arrayList);
                    }
                } else {
                    // A missing album is handled like an empty one: the adapter ends up holding
                    // just the avatar item.
                    List<PhotoItem> arrayList = new ArrayList<>();
                    arrayList.add(owner.fragment.buildAvatarPhotoItem(model));
                    owner.fragment.photoAdapter.clear();
                    owner.fragment.photoAdapter.addListData(arrayList);
                }
            }
            owner.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            if (owner.fragment.rootView.getVisibility() != View.VISIBLE) {
                owner.fragment.rootView.setVisibility(View.VISIBLE);
            }
        }
    }
}
