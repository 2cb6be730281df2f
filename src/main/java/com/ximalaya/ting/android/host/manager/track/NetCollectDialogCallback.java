/*
 * Dialog action that, when executed, sends the album's subscribe or unsubscribe through the
 * network path, AlbumEventManage.doCollectOrUnActionByNet. It passes along the view, fragment,
 * adapter row data and ICollect captured at construction.
 */
package com.ximalaya.ting.android.host.manager.track;

import android.view.View;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.opensdk.model.album.Album;

final class NetCollectDialogCallback implements DialogBuilder.DialogCallback {

    final View view;
    /**
     * Typed as Album but cast to AlbumM in onExecute, so the caller must supply an AlbumM or
     * onExecute throws ClassCastException.
     */
    final Album album;
    final BaseFragment fragment;
    final HolderAdapter adapter;
    final int position;
    final int subPosition;
    final int extra;
    final AlbumEventManage.ICollect collect;

    NetCollectDialogCallback(View view, Album album, BaseFragment fragment, HolderAdapter adapter, int position, int subPosition, int extra, AlbumEventManage.ICollect collect) {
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
        // Always passes true as the first argument; the remaining arguments are the captured
        // fields in order.
        AlbumEventManage.doCollectOrUnActionByNet(true, view, (AlbumM) album, fragment, adapter, position, subPosition, extra, collect);
    }
}
