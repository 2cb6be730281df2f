/*
 * Shows a full-screen overlay inside the room's RelativeLayout, with loading, error and no-content
 * states, and hides it again. show inflates the overlay when it is missing or detached, adds it to
 * the container and switches the state sections. hide fades it out over 600 ms, and a listener
 * then removes it from its parent. A show that arrives during the fade cancels the fade so the
 * overlay stays.
 */
package com.ximalaya.ting.android.live.hall.components.impl;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.conchugc.components.IEntLoadingComponent;
import com.ximalaya.ting.android.live.hall.fragment.IEntHallRoom;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EntLoadingComponent implements IEntLoadingComponent {

    private RelativeLayout container;
    IEntHallRoom.IView roomView;

    View loadingView;
    private ImageView closeButton;
    private ObjectAnimator hideAnimator;

    private View loadingLayout;
    private View errorLayout;
    private View noContentLayout;

    BaseFragment2 fragment;

    public EntLoadingComponent(IEntHallRoom.IView roomView, RelativeLayout container) {
        this.roomView = roomView;
        // The room view must also be a BaseFragment2; otherwise this cast throws.
        fragment = (BaseFragment2) roomView;
        this.container = container;
    }

    @Override
    public void hide() {
        // The fade runs only when the overlay is attached; an unattached overlay is just hidden.
        if (loadingView != null && loadingView.getParent() != null) {
            // fade out, then the listener removes the view from its parent
            ViewGroup viewGroup = (ViewGroup) loadingView.getParent();
            ObjectAnimator loadingAnimatorItem = ObjectAnimator.ofFloat(loadingView, "alpha", 1.0F, 0.0F);
            loadingAnimatorItem.setDuration(600);
            loadingAnimatorItem.setInterpolator(new AccelerateDecelerateInterpolator());
            loadingAnimatorItem.addListener(new LoadingHideAnimatorListener(this,viewGroup));
            loadingAnimatorItem.start();
            // Kept so a later show can cancel this fade before its listener detaches the view.
            hideAnimator = loadingAnimatorItem;

        } else {
            UIStateUtil.hideViews(loadingView);
        }
    }

    private void updateStatusViews(@LoadingStatus int type) {
        // The close button appears only for error and no-content. TYPE_INIT hides all three
        // sections. For example, TYPE_ERROR shows the close button and errorLayout and hides the
        // rest.
        UIStateUtil.setVisibleOrGone(type == LoadingStatus.TYPE_NO_CONTENT || type == LoadingStatus.TYPE_ERROR, closeButton);
        UIStateUtil.setVisibleOrGone(type == LoadingStatus.TYPE_LOADING, loadingLayout);
        UIStateUtil.setVisibleOrGone(type == LoadingStatus.TYPE_ERROR, errorLayout);
        UIStateUtil.setVisibleOrGone(type == LoadingStatus.TYPE_NO_CONTENT, noContentLayout);
    }

    @Override
    public void show(@LoadingStatus int type) {
        // A pending fade-out must not remove the overlay that is being shown again.
        if (hideAnimator != null) {
            // Listeners are removed before cancel, because cancel also ends the animation, and the
            // end listener would otherwise detach the overlay.
            hideAnimator.removeAllListeners();
            hideAnimator.cancel();
            hideAnimator = null;
            if (loadingView != null) {
                // The fade may have stopped part way, so full opacity is restored.
                loadingView.setAlpha(1.0F);
            }
        }

        // An overlay that is already visible only changes state; it is not inflated again.
        if (UIStateUtil.isVisible(loadingView)) {
            updateStatusViews(type);
            return;
        }

        Fragment fragment = this.fragment;
        if (fragment == null) {
            return;
        }

        Context context = fragment.getContext() != null ? fragment.getContext() :
                BaseApplication.getMyApplicationContext();


        // A null or detached overlay, such as one removed after a fade, is inflated again, and its
        // section references and click listeners are rebound.
        if (loadingView == null || loadingView.getParent() == null) {
            loadingView = LayoutInflater.from(context).inflate(R.layout.live_layout_ent_load, container, false);
            closeButton = loadingView.findViewById(R.id.live_ent_error_room_close);
            closeButton.setOnClickListener(new LoadingCloseClickListener(this));

            if (StatusBarManager.CAN_CHANGE_STATUSBAR_COLOR) {
                RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
                // Moves the close button below the status bar: 12 dp plus the status bar height.
                rllp.topMargin = BaseUtil.dp2px(context, 12) + BaseUtil.getStatusBarHeight(context);
                closeButton.setLayoutParams(rllp);
            }

            loadingLayout = loadingView.findViewById(R.id.live_ent_loading_layout);
            errorLayout = loadingView.findViewById(R.id.live_ent_loading_error);
            loadingView.findViewById(R.id.live_tv_error_retry).setOnClickListener(new LoadingRetryClickListener(this));

            noContentLayout = loadingView.findViewById(R.id.live_ent_loading_no_content);
            loadingView.findViewById(R.id.live_tv_no_content_retry).setOnClickListener(new NoContentRetryClickListener(this));

            container.addView(loadingView);
        }
        updateStatusViews(type);

        UIStateUtil.showViews(loadingView);
    }

    /**
     * Int constants checked only at compile time: 0 init, 1 loading, 2 no content, 3 error.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadingStatus {
        int TYPE_INIT = 0;

        int TYPE_LOADING = 1;

        int TYPE_NO_CONTENT = 2;

        int TYPE_ERROR = 3;
    }
}
