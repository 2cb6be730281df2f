/*
 * Places a gift pop-up layout at the room's mode panel and passes gift-queue calls through to it.
 * The constructor builds a ConchHitPresentLayout, full width and 50dp high, and adds it hidden to
 * the root view; every later method forwards to it. Setup runs inside a try block, so a failure
 * can leave popLayout null. In that case each method does nothing and isHidden reports false.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.base.mvp.MvpBaseView;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.view.gift.ConchHitPresentLayout;

public class EntSinglePopPresentLayoutComponent extends MvpBaseView implements IEntSinglePopPresentLayoutComponent.IView {

    private ILiveFunctionAction.ISinglePopPresentLayout popLayout;

    private IEntHallRoom.IView roomView;
    private final int layoutHeight;
    private View parentView;

    public EntSinglePopPresentLayoutComponent(IEntHallRoom.IView roomView, View rootView) {
        this.roomView = roomView;
        this.parentView = rootView;
        // The height is computed once from dp, so the layout keeps the same physical size across
        // screen densities.
        layoutHeight = BaseUtil.dp2px(roomView.getContext(), 50);
        setupLayout();
    }

    @Override
    public IBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void setPresenter(IBasePresenter presenter) {

    }

    private void setupLayout() {
        try {
            Router.getLiveActionRouter().getFunctionAction();
            popLayout = new ConchHitPresentLayout(roomView.getActivity());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight);
            // Aligns the top with live_mode_panel. alignWithParent lets it fall back to the
            // parent's edge when that anchor is missing or gone.
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.live_mode_panel);
            layoutParams.alignWithParent = true;
            popLayout.setLayoutParams(layoutParams);
            popLayout.setClipChildren(false);
            popLayout.setLayoutParams(layoutParams);
            // The layout is added only when the root is a ViewGroup and the layout is a View;
            // otherwise it is configured but never attached.
            if (parentView instanceof ViewGroup && popLayout instanceof View) {
                ((ViewGroup) parentView).addView((View) popLayout);
            }
            // Starts invisible until show or setVisibility is called.
            popLayout.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initGiftQueue(long userId) {
        if (popLayout != null) {
            popLayout.initGiftQueue(userId);
        }
    }

    @Override
    public void addGiftShowTask(Object commonChatGiftMessage) {
        if (popLayout != null) {
            popLayout.addGiftShowTask(commonChatGiftMessage);
        }
    }

    @Override
    public boolean isHidden() {
        // Reports false, meaning not hidden, when the layout was never created.
        return popLayout != null && popLayout.isHidden();
    }

    @Override
    public void show() {
        if (popLayout != null) {
            popLayout.show();
        }
    }

    @Override
    public void setVisibility(int visible) {
        if (popLayout != null) {
            popLayout.setVisibility(visible);
        }
    }

    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        if (popLayout != null) {
            // Destroy uses GONE rather than INVISIBLE, so the layout no longer takes space.
            popLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearQueue() {
        if (popLayout != null) {
            popLayout.clearQueue();
        }
    }
}
