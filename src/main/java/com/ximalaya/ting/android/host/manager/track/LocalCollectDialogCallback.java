/*
 * Dialog action that, when confirmed, runs the local-storage subscribe toggle for an album through
 * AlbumEventManage.doCollectOrUnActionByLocal. It carries the view, album, fragment, adapter row
 * data, extra value and ICollect from where the dialog was built to that call.
 */
package com.ximalaya.ting.android.host.manager.track;

import android.view.View;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.opensdk.model.album.Album;

final class LocalCollectDialogCallback implements DialogBuilder.DialogCallback {

    final View view;
    final Album album;
    final BaseFragment fragment;
    final HolderAdapter adapter;
    final int position;
    final int subPosition;
    /**
     * Forwarded unchanged to doCollectOrUnActionByLocal.
     */
    final int extra;
    final AlbumEventManage.ICollect collect;

    LocalCollectDialogCallback(View view, Album album, BaseFragment fragment, HolderAdapter adapter, int position, int subPosition, int extra, AlbumEventManage.ICollect collect) {
        this.view = view;
        this.album = album;
        this.fragment = fragment;
        this.adapter = adapter;
        this.position = position;
        this.subPosition = subPosition;
        this.extra = extra;
        this.collect = collect;
    }

    @Override
    public void onExecute() {
        // Runs only when the dialog invokes onExecute; constructing this object does nothing.
        AlbumEventManage.doCollectOrUnActionByLocal(view, album, fragment, adapter, position, subPosition, extra, collect);
    }
}
