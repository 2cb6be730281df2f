/*
 * Hosts the single-pop gift display. initLayout builds a SinglePopHitPresenter, inflates the
 * layout, and wires the first pop view to the presenter's handler and to this layout's move
 * listener. It then creates a SinglePopView in code as the second view. Tasks arrive through
 * addGiftShowTask. Avatar clicks get the base handling first and then go to an optional listener.
 * clearQueue resets both pop views after the base queue is cleared.
 */
package com.brilelia.ting.android.live.common2.consecutivehit.friends;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;
import com.ximalaya.ting.android.live.common2.R;
import com.brilelia.ting.android.live.common2.consecutivehit.HitPopView;
import com.brilelia.ting.android.live.common2.consecutivehit.HitPresentLayout;

public class SinglePopPresentLayout extends HitPresentLayout implements ILiveFunctionAction.ISinglePopPresentLayout {


    /**
     * Optional; while null, avatar clicks get only the base handling.
     */
    private ILiveFunctionAction.ISinglePopPresentLayout.IOnSinglePopPresentLayoutClickListener clickListener;

    public SinglePopPresentLayout(Context context) {
        super(context);
    }

    public SinglePopPresentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Left empty, so this subclass does no extra work after inflation from XML.
     */
    @Override
    protected void onFinishInflate() {
    }

    @Override
    public void setClipChildren(boolean clipChildren) {
        super.setClipChildren(clipChildren);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    @Override
    protected void initLayout() {
        // The presenter must exist first, because presenter.setLayout and presenter.getHandler are
        // called on it below.
        createPresenter();
        LayoutInflater.from(getContext()).inflate(R.layout.live_common2_layout_hit_gift_for_friends, this);
        // Stores the screen width in HitPresentLayout.screenWidth and shifts the view left by that
        // width, so it starts off screen.
        HitPresentLayout.screenWidth = BaseUtil.getScreenWidth(getContext());
        // The id must exist in the layout inflated just above; otherwise the cast yields null and
        // the next call fails.
        firstPopView = (HitPopView) findViewById(R.id.live_hit_pop_view1);
        firstPopView.setTopView(true);
        firstPopView.setTranslationX(-HitPresentLayout.screenWidth);
        presenter.setLayout(this);
        firstPopView.setHandler(presenter.getHandler());
        firstPopView.setMoveAnimationListener(this);
        // The second view is built in code rather than found in the inflated layout, and
        // setupPopViews runs only once both exist.
        secondPopView = new SinglePopView(getContext());
        setupPopViews();
    }

    @Override
    protected void createPresenter() {
        this.presenter = new SinglePopHitPresenter();
    }

    @Override
    public void onAvatarClick(GiftShowTask task) {
        super.onAvatarClick(task);
        if (this.clickListener != null) {
            this.clickListener.onClickPopViewAvatar(task);
        }
    }

    @Override
    public void setOnSinglePopPresentLayoutClickListener(ILiveFunctionAction.ISinglePopPresentLayout.IOnSinglePopPresentLayoutClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void clearQueue() {
        super.clearQueue();
        // Either view may still be null if initLayout has not run yet.
        if (this.firstPopView != null) {
            this.firstPopView.reset();
        }
        if (this.secondPopView != null) {
            this.secondPopView.reset();
        }
    }

    @Override
    public void addGiftShowTask(Object task) {
        // Objects of any other type are silently ignored.
        if (task instanceof GiftShowTask) {
            addTask((GiftShowTask) task);
        }
    }

}
