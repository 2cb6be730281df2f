/*
 * Inflates one loading overlay on first use and reuses it afterwards. show attaches the overlay to
 * the container when it is detached and switches between the loading and error layouts. hide
 * detaches it. The error layout's retry and close buttons act on the room view.
 */
package com.ximalaya.ting.android.live.ktv.components.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.ktv.R;
import com.ximalaya.ting.android.live.ktv.components.IKtvBackgroundComponent;
import com.ximalaya.ting.android.live.ktv.components.IKtvLoadingComponent;
import com.ximalaya.ting.android.live.ktv.fragment.IKtvRoom;

/**
 * Covers the room while it loads, or shows the error state whose retry button requests the room
 * detail again and whose close button leaves the room. The background stays visible below it.
 */
public class KtvLoadingComponent implements IKtvLoadingComponent, View.OnClickListener {

    private final IKtvRoom.IView roomView;
    private final ViewGroup container;
    private final IKtvBackgroundComponent.IView backgroundView;
    private View loadingView;
    private View loadingLayout;
    private View errorLayout;

    public KtvLoadingComponent(IKtvRoom.IView roomView, ViewGroup container, IKtvBackgroundComponent.IView backgroundView) {
        this.roomView = roomView;
        this.container = container;
        this.backgroundView = backgroundView;
    }

    @Override
    public void show(boolean error) {
        // Without a container there is nowhere to attach the overlay, so show does nothing.
        if (container == null) {
            return;
        }
        // The overlay is inflated only once; the child views and click listeners are set up on the
        // first show and kept for later ones. The no-content part of the layout is always hidden.
        if (loadingView == null) {
            loadingView = LayoutInflater.from(container.getContext()).inflate(R.layout.live_layout_conch_ent_load, container, false);
            loadingLayout = loadingView.findViewById(R.id.live_ent_loading_layout);
            errorLayout = loadingView.findViewById(R.id.live_ent_loading_error);
            UIStateUtil.hideViews(loadingView.findViewById(R.id.live_ent_loading_no_content));
            loadingView.findViewById(R.id.live_tv_error_retry).setOnClickListener(this);
            loadingView.findViewById(R.id.live_ent_error_room_close).setOnClickListener(this);
        }
        // After hide removes the view, the next show re-attaches the same instance instead of
        // inflating again. A view that already has a parent is not added again, since Android
        // throws in that case.
        if (loadingView.getParent() == null) {
            container.addView(loadingView);
        }
        if (error) {
            UIStateUtil.hideViews(loadingLayout);
            UIStateUtil.showViews(errorLayout);
        } else {
            UIStateUtil.hideViews(errorLayout);
            UIStateUtil.showViews(loadingLayout);
        }
        UIStateUtil.showViews(loadingView);
    }

    @Override
    public void hide() {
        if (loadingView != null && loadingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_tv_error_retry) {
            // Retry switches back to the loading state before asking the presenter for the room
            // detail. The error state returns only if show(true) is called again.
            show(false);
            if (roomView.getPresenter() != null) {
                roomView.getPresenter().requestRoomDetail(roomView.getRoomId());
            }
        } else if (v.getId() == R.id.live_ent_error_room_close) {
            roomView.finish();
        }
    }
}
