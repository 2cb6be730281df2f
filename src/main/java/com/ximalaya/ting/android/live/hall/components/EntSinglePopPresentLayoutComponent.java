/*
 * Hosts one pop-up gift display inside the hall room's root view and passes gift-queue calls on to
 * it. The layout object comes from the live action router at construction. It gets a full-width,
 * fixed-height slot below the mode panel, is attached to the root view when both are views, and
 * starts invisible. Every public method is a null-guarded pass-through, so if creation threw, the
 * component does nothing and isHidden reports false.
 */
package com.ximalaya.ting.android.live.hall.components;

import com.ximalaya.ting.android.live.conchugc.components.IEntSinglePopPresentLayoutComponent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.live.common.lib.base.mvp.BaseMvpComponent;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.hall.fragment.IEntHallRoom;

public class EntSinglePopPresentLayoutComponent extends BaseMvpComponent implements IEntSinglePopPresentLayoutComponent.IView {

    private IEntHallRoom.IView hallRoom;
    private View rootView;
    /**
     * Fixed pixel height of the pop layout, converted once from 50 dp using the room's context.
     */
    private final int layoutHeight;
    /**
     * Stays null if fetching the layout fails in setupLayout; every delegating method checks for
     * that before calling through.
     */
    private ILiveFunctionAction.ISinglePopPresentLayout singlePopLayout;

    public EntSinglePopPresentLayoutComponent(IEntHallRoom.IView room, View rootView) {
        this.hallRoom = room;
        this.rootView = rootView;
        // Must be computed before setupLayout runs, because the layout params built there read it.
        this.layoutHeight = BaseUtil.dp2px(hallRoom.getContext(), 50.0F);
        setupLayout();
    }

    private void setupLayout() {
        // Any exception during creation or attachment is only printed, so singlePopLayout may end
        // up null, or set but detached.
        try {
            singlePopLayout = Router.getLiveActionRouter().getFunctionAction().getSinglePopPresentLayout(hallRoom.getContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, layoutHeight);
            // Places the strip under the sibling with id live_mode_panel; alignWithParent makes
            // RelativeLayout use the parent as the anchor when that sibling cannot be found.
            lp.addRule(RelativeLayout.BELOW, R.id.live_mode_panel);
            lp.alignWithParent = true;
            singlePopLayout.setLayoutParams(lp);
            // Lets children draw beyond the strip's own bounds.
            singlePopLayout.setClipChildren(false);
            singlePopLayout.setLayoutParams(lp);
            // The view is added only when the root is a ViewGroup and the layout object is a View;
            // otherwise it stays configured but detached.
            if (rootView instanceof ViewGroup) {
                if (singlePopLayout instanceof View) {
                    ((ViewGroup) rootView).addView((View) singlePopLayout);
                }
            }
            // INVISIBLE rather than GONE, so the strip keeps its space in the layout until show or
            // setVisibility changes it.
            singlePopLayout.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addGiftShowTask(Object message) {
        if (singlePopLayout != null) {
            singlePopLayout.addGiftShowTask(message);
        }
    }

    @Override
    public void clearQueue() {
        if (singlePopLayout != null) {
            singlePopLayout.clearQueue();
        }
    }

    @Override
    public void initGiftQueue(long roomId) {
        if (singlePopLayout != null) {
            singlePopLayout.initGiftQueue(roomId);
        }
    }

    @Override
    public boolean isHidden() {
        if (singlePopLayout != null) {
            return singlePopLayout.isHidden();
        }
        // With no layout, the component reports itself as not hidden.
        return false;
    }

    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        if (singlePopLayout != null) {
            // Teardown only hides the layout with GONE; it is not removed from the root view here.
            singlePopLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (singlePopLayout != null) {
            singlePopLayout.setVisibility(visibility);
        }
    }

    @Override
    public void show() {
        if (singlePopLayout != null) {
            singlePopLayout.show();
        }
    }

    @Override
    public IBasePresenter getPresenter() {
        // No presenter is kept: this returns null and setPresenter ignores its argument.
        return null;
    }

    @Override
    public void setPresenter(IBasePresenter presenter) {
    }
}
