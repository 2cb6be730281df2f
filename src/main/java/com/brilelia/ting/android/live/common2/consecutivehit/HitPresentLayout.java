/*
 * Shows consecutive gift pops in two stacked HitPopView slots and ties them to a HitPresenter2.
 * Incoming tasks pass through onTask to the presenter, which drives the views back through
 * enterTask, mergeTask, recycleView, hideView and updateViewState. The views report animation
 * progress through moveView and onBatchAnimationEnd, which record which view holds the top or
 * bottom slot and make the presenter process its pending queue again. These callbacks and onTask
 * first check attachedToWindow.
 */
package com.brilelia.ting.android.live.common2.consecutivehit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;
import com.ximalaya.ting.android.live.common2.R;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * 连击礼物连接器
 *
 */
public class HitPresentLayout extends RelativeLayout implements HitPresenter2.HitPresenterView, HitPopView.MoveAnimationListener {
    public static final int SLOT_TOP = 0;
    public static final int SLOT_BOTTOM = 1;

    public static final boolean SHOW_DEBUG = false;

    public static final long DISPLAY_DURATION = 3000;

    /**
     * Static, so every instance's init overwrites them and the last one initialised sets the
     * shared values.
     */
    public static float screenWidth;
    /**
     * Item height plus item margin, each truncated to whole pixels before adding. For example,
     * 48.5 and 8.5 give 56.
     */
    public static float itemSpace;

    private static final String LOG_TAG = "HitPresentLayout";

    /**
     * Serves as the UI-enabled flag. It becomes true on attach or when the layout is made VISIBLE,
     * and false on detach or any other visibility.
     */
    private boolean attachedToWindow;

    private HitPopView topView;
    private HitPopView bottomView;
    protected HitPopView firstPopView;
    protected HitPopView secondPopView;
    protected HitPresenter2 presenter;
    /**
     * This initialiser runs during construction, before subclass fields are set, and the base
     * createGiftLoaderProvider throws. A subclass must therefore override it without relying on
     * its own fields.
     */
    protected BaseGiftLoaderProvider giftLoaderProvider = createGiftLoaderProvider();
    private LayoutListener layoutListener;

    public HitPresentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public HitPresentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public HitPresentLayout(Context context) {
        super(context);

        init();
    }

    protected void init() {
        // The presenter is created in the constructor so it already exists when onFinishInflate
        // hands it this view and reads its handler.
        createPresenter();

        LayoutInflater.from(getContext()).inflate(R.layout.live_common2_layout_common_hit_gift, this);
        final int screenPixelWidth = BaseUtil.getScreenWidth(getContext());
        screenWidth = screenPixelWidth;
        itemSpace = (int) getResources().getDimension(R.dimen.live_common2_hit_git_item_height) + (int) getResources().getDimension(R.dimen.live_common2_hit_git_item_margin);
    }

    protected BaseGiftLoaderProvider createGiftLoaderProvider() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public boolean canUpdateUi() {
        return attachedToWindow;
    }

    public void clearQueue() {
        if (presenter != null) {
            presenter.clearQueue();
        }
        // After the presenter's queue is cleared, only the views recorded in the top and bottom
        // slots are reset; a pop view in neither slot is left as it is.
        HitPopView currentTopView = getCurrentTopView();
        if (currentTopView != null) {
            currentTopView.reset();

        }
        HitPopView currentBottomView = getCurrentBottomView();
        if (currentBottomView != null) {
            currentBottomView.reset();
        }
    }

    protected void bindGiftLoaderProvider() {
        if (firstPopView != null) {
            firstPopView.setGiftLoaderProvider(giftLoaderProvider);
        }
        if (secondPopView != null) {
            secondPopView.setGiftLoaderProvider(giftLoaderProvider);
        }
    }

    protected void createPresenter() {
        presenter = new HitPresenter2();
    }


    @Override
    public void enterTask(int type, GiftShowTask task) {
        // The layout is made visible, which also keeps attachedToWindow true. When getIdleView
        // finds both pop views busy, the task is dropped here.
        if (!canUpdateUi()) {
            return;
        }
        this.setVisibility(VISIBLE);
        HitPopView hitPopView = getIdleView();
        XmLogger2.log("HitPresentLayout","enterTask hitView  " + hitPopView);
        if (hitPopView == null) {
            return;
        }
        hitPopView.setTag(task);
        hitPopView.enter(type, task, true);
    }

    public void loopQueue() {
        if (presenter != null) {
            presenter.loopPaddingQueue();
        } else {
            CustomToast.showDebugFailToast("LooperGiftQueue failed! mPresenter is null");
        }
    }


    @Override
    public void recycleView(HitPopView popView) {
        XmLogger2.log("HitPresentLayout","movDownTask  " + popView);
        if (!canUpdateUi()) {
            return;
        }
        popView.moveDown(true);
    }

    @Override
    public HitPopView getCurrentBottomView() {
        return bottomView;
    }

    @Override
    public HitPopView getCurrentTopView() {
        return topView;
    }

    /**
     * Prefers firstPopView and returns null when both are busy. Both fields are assigned in
     * onFinishInflate, which must have run first.
     */
    public HitPopView getIdleView() {
        if (firstPopView.isIdle()) {
            return firstPopView;
        } else if (secondPopView.isIdle()) {
            return secondPopView;
        } else {
            return null;
        }
    }

    @Override
    public void hideView(HitPopView popView) {
        if (!canUpdateUi()) {
            return;
        }
        popView.hide();
    }

    @Override
    public void updateViewState(int type, HitPopView popView, boolean isNew) {
        XmLogger2.log("HitPresentLayout","exitTask  " + popView);
        if (!canUpdateUi()) {
            return;
        }
        popView.exit(type, true);
    }

    public void initGiftQueue(long channelId) {
        if (presenter != null) {
            presenter.resetQueue(channelId);
        } else {
            CustomToast.showDebugFailToast("InitGiftQueue failed ! mPresenter is null!");
        }
    }

    public boolean isHidden() {
        return getVisibility() != VISIBLE;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers this view with the presenter again on each attach, pairing with detachUi in
        // onDetachedFromWindow.
        if (presenter != null) {
            presenter.setUi(this);
        }
        attachedToWindow = true;
    }

    @Override
    public void onAvatarClick(GiftShowTask task) {
        if (layoutListener != null && task != null) {
            layoutListener.onPopViewAvatarClick(task);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        XmLogger2.log("HitPresenter", "onDetachedFromWindow hashcode: " + hashCode());
        // The presenter is detached and the flag cleared before super, so later callbacks are
        // ignored until the layout is attached or shown again.
        presenter.detachUi(this);
        attachedToWindow = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        firstPopView = (HitPopView) findViewById(R.id.live_hit_pop_view1);
        firstPopView.setTopView(true);
        secondPopView = (HitPopView) findViewById(R.id.live_hit_pop_view2);
        secondPopView.setTopView(false);

        // Both pop views start one screen width to the left of their place, waiting to enter.
        firstPopView.setTranslationX(-screenWidth);
        secondPopView.setTranslationX(-screenWidth);

        presenter.setUi(this);

        // Both pop views share the presenter's handler, so work either posts runs on that one
        // handler.
        firstPopView.setHandler(presenter.getHandler());
        secondPopView.setHandler(presenter.getHandler());
        firstPopView.setMoveAnimationListener(this);
        secondPopView.setMoveAnimationListener(this);

        bindGiftLoaderProvider();
    }

    public void setLayoutListener(LayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void setVisibility(int visibility) {
        XmLogger2.log("HitPresenter", "loopPaddingQueue setVisibility: " + visibility + ", hashcode: " + hashCode());
        super.setVisibility(visibility);

        // Hiding the layout turns UI updates off even while it is attached, and showing it turns
        // them on even if it is not attached.
        attachedToWindow = visibility == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void clearViews() {
        topView = null;
        bottomView = null;
    }

    @Override
    public void onBatchAnimationEnd(HitPopView view) {
        XmLogger2.log("HitPresenter", "onBatchAnimationEnd, mAttachToWindow:" + attachedToWindow);
        if (!attachedToWindow) {
            return;
        }
        presenter.loopPaddingQueue();
    }

    @Override
    public void moveView(HitPopView view, int animType) {
        XmLogger2.log("HitPresenter", "onMoveStateChanged, mAttachToWindow:" + attachedToWindow);
        if (!attachedToWindow) {
            return;
        }
        // animType decides the slot bookkeeping. 0 and 1 set the top view, 2 and 3 set the bottom
        // view, 5 and 7 clear the top or bottom, and 9 and 11 put the view in one slot and clear
        // the other. Every handled value except 0 and 2 also runs the presenter's pending queue;
        // other values do nothing.
        switch (animType) {
            case 0:
                topView = view;
                break;
            case 1:
                topView = view;
                presenter.loopPaddingQueue();

                break;
            case 2:
                bottomView = view;

                break;
            case 3:
                bottomView = view;
                presenter.loopPaddingQueue();

                break;

            case 5:
                topView = null;
                presenter.loopPaddingQueue();

                break;
            case 7:
                bottomView = null;
                presenter.loopPaddingQueue();
                break;
            case 9:
                topView = view;
                bottomView = null;

                presenter.loopPaddingQueue();
                break;

            case 11:
                topView = null;
                bottomView = view;
                presenter.loopPaddingQueue();
                break;
            default:
                break;
        }
    }

    @Override
    public void mergeTask(HitPopView view, GiftShowTask task) {
        if (!canUpdateUi()) {
            return;
        }
        // A view that is already exiting takes no merge. Otherwise the task goes back to the
        // presenter and the view shows the task's consecutive index.
        if (!view.isExiting()) {
            presenter.insertTask(task);
            view.updateConsecutiveIndex(task.consecutiveIndex);

        }
    }

    private void dispatchTask(GiftShowTask task) {
        // Null tasks stop here, so the presenter never receives one through onTask.
        if (task == null)
            return;
        presenter.onTask(task);
    }

    public void onTask(GiftShowTask task) {
        if (!canUpdateUi()) {
            return;
        }
        dispatchTask(task);
    }

    public interface LayoutListener {
        void onPopViewAvatarClick(GiftShowTask task);
    }

}
