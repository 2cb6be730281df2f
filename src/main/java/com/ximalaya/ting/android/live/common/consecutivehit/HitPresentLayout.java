/*
 * Shows combo-gift popups in two stacked HitPopView slots and serves as the HitPresenter's HitUi:
 * the presenter decides where each task goes and this layout runs the animations. Construction
 * creates the presenter and inflates the two slots. onFinishInflate then parks both slots
 * off-screen to the left and wires the presenter's handler and this listener into them. Tasks go
 * in through addTask; the presenter calls back enterTask, exitTask, movDownTask or
 * repeatCurrentTask, and the slots report through onMoveStateChanged, which updates the tracked
 * top and bottom views and drains the queue. mAttachToWindow, driven by attach, detach and
 * setVisibility, gates every UI update.
 */
package com.ximalaya.ting.android.live.common.consecutivehit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class HitPresentLayout extends RelativeLayout implements HitPopView.PopViewListener, HitPresenter.HitUi {
    private static final String TAG = "HitPresentLayout";
    public static final boolean SUPPORT_MOVE_UP = false;
    /**
     * Three seconds in milliseconds; the presenter schedules its delayed queue loop after a sixth
     * of this, 500 ms.
     */
    public static final long MERGE_TIME_OUT =  3 * 1000;
    public static final int MSG_STATE_CHANGED = 0;
    /**
     * Message code the presenter sends, delayed by MERGE_TIME_OUT / 6, when a bottom task must
     * keep its slot a little longer.
     */
    public static final int MSG_STATE_LOOP_QUEUE = 1;
    /**
     * Slots holding the top and bottom positions, as last reported through onMoveStateChanged; the
     * presenter reads them to place tasks, and null means that position is free.
     */
    private HitPopView mCurrentTopView, mCurrentBottomView;


    /**
     * Static, so the latest init sets them for every instance: X is the screen width, which pushes
     * a slot fully off the left edge, and Y is one item height plus its margin.
     */
    public static float POP_TRANSLATION_X = 0;
    public static float POP_TRANSLATION_Y = 0;
    protected HitPopView mHitPopView1, mHitPopView2;
    protected HitPresenter mPresenter;
    private boolean mAttachToWindow;
    /**
     * Set by a field initialiser before the constructor runs init, so the provider already exists
     * when onFinishInflate hands it to the slots.
     */
    protected IGiftLoaderProvider mGiftLoaderProvider = initGiftLoaderProvider();
    private HitLayoutListener mLayoutListener;

    /**
     * Subclasses supply the loader provider here; this version always throws
     * IllegalArgumentException, so only a subclass that overrides it can be constructed.
     */
    protected IGiftLoaderProvider initGiftLoaderProvider() {
        throw new IllegalArgumentException("not support");
    }

    public HitPresentLayout(Context context) {
        super(context);
        init();
    }

    public HitPresentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HitPresentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }



    /**
     * Creates the presenter, inflates live_layout_hit_gift into this layout so the two pop views
     * become its children, then fixes the static translation distances from the screen width and
     * item dimensions.
     */
    protected void init() {
        initPresenter();
        // The inflate call runs through LayoutInflaterAspect's around advice (HitPresentLayoutInflateClosure).
        LayoutInflater inflater = LayoutInflater.from(getContext());
        JoinPoint joinPoint = Factory.makeJP(INFLATE_POINTCUT, this, inflater, Conversions.intObject(R.layout.live_layout_hit_gift), this);
        Object[] closureArgs = {this, inflater, Conversions.intObject(R.layout.live_layout_hit_gift), this, joinPoint};
        LayoutInflaterAspect.aspectOf().inflate(new HitPresentLayoutInflateClosure(closureArgs).linkClosureAndJoinPoint(4112));
        POP_TRANSLATION_X = BaseUtil.getScreenWidth(getContext());
        POP_TRANSLATION_Y = (int) getResources().getDimension(R.dimen.live_hit_git_item_height) + (int) getResources().getDimension(R.dimen.live_hit_git_item_margin);
    }

    /**
     * 显示动画，从下面移上去
     */
    @Override
    public void moveUpTask(HitPopView hitHolderViewStub) {
        // Every presenter callback returns early while the flag is false, so a hidden or detached
        // layout starts no animations.
        if (!canUpdateUi()) {
            return;
        }
        //处理当前view
        hitHolderViewStub.shiftVertically();
    }

    /**
     * 显示动画，从上面移下来
     */
    @Override
    public void movDownTask(HitPopView hitHolderViewStub) {
        // Moves the slot down with animation; the presenter calls this to clear the top position
        // for a task worth at least as much as the top one.
        XmLogger2.info(TAG, "movDownTask  " + hitHolderViewStub);
        if (!canUpdateUi()) {
            return;
        }

            //处理当前view
        hitHolderViewStub.moveDown(true);
    }


    /**
     * 显示动画，进入空闲的view
     */
    @Override
    public void enterTask(int direction, GiftShowTask task) {
        if (!canUpdateUi()) {
            return;
        }
        // Showing the layout first also sets mAttachToWindow through the setVisibility override.
        setVisibility(View.VISIBLE);
        // getIdleView prefers the first slot; with both busy nothing enters, and the presenter
        // removes the task from its queue around this call either way.
        HitPopView hitHolderViewStub = getIdleView();
        XmLogger2.info(TAG, "enterTask hitView  " + hitHolderViewStub);
        if (hitHolderViewStub == null) {
            return;
        }

        // The tag carries the task; the presenter reads it back with getTag to compare worth and
        // to match combos.
        hitHolderViewStub.setTag(task);
        hitHolderViewStub.enter(direction, task, true);
    }

    /**
     * 显示动画，image连击
     */
    @Override
    public void repeatCurrentTask(HitPopView hitHolderViewStub, GiftShowTask task) {
        if (!canUpdateUi()) {
            return;
        }
        //只有处于稳定状态才能够开始接着展示
        if (!hitHolderViewStub.isInTransition()) {
            // Only a settled slot continues the combo: the task leaves the queue and the slot
            // resumes counting from its consecutiveIndex, e.g. 12 after a combo that ended at 10.
            mPresenter.enqueueNoSave(task);
            hitHolderViewStub.setStartConsecutiveIndex(task.consecutiveIndex);
        }
    }



    /**
     * 显示动画，退出当前view
     */
    @Override
    public void exitTask(int direction, HitPopView hitHolderViewStub, boolean release) {
        XmLogger2.info(TAG, "exitTask  " + hitHolderViewStub);
        if (!canUpdateUi()) {
            return;
        }
            hitHolderViewStub.exit(direction, true);
    }

    @Override
    public HitPopView getCurrentTopView() {
        return mCurrentTopView;
    }

    @Override
    public HitPopView getCurrentBottomView() {
        return mCurrentBottomView;
    }

    @Override
    public boolean canUpdateUi() {
        // True after attach or setVisibility(VISIBLE), false after detach or any non-visible
        // setVisibility; whichever happened last wins.
        return mAttachToWindow;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinds the presenter on every attach, because onDetachedFromWindow detaches this UI
        // from it.
        if (mPresenter != null) {
            mPresenter.setUi(this);
        }
        mAttachToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        XmLogger2.info("HitPresenter","onDetachedFromWindow hashcode: "+hashCode());
        mPresenter.detachUi(this);
        mAttachToWindow = false;
        super.onDetachedFromWindow();
    }

    public HitPopView getIdleView() {

        // Checks slot one first, so when both are idle the first slot always takes the next
        // entering task.
        if (mHitPopView1.isIdle()) {
            return mHitPopView1;
        }
        if (mHitPopView2.isIdle()) {
            return mHitPopView2;
        }

        return null;
    }

    public boolean isHidden(){
        return getVisibility() != View.VISIBLE;
    }


    protected void initPresenter() {
        mPresenter = new HitPresenter();
    }

    public void addTask(GiftShowTask task) {
        // Tasks that arrive while hidden or detached are dropped, not queued.
        if (!canUpdateUi()){
            return;
        }

        addTaskInternal(task);
    }

    private void addTaskInternal(GiftShowTask task) {
        if (task == null) return;
        mPresenter.addTask(task);
    }

    public void looperGiftQueue() {
        if (mPresenter != null) {
            // Lets callers drain the queue outside the slots' own state callbacks.
            mPresenter.loopQueue();
        }else{
            CustomToast.showDebugFailToast("LooperGiftQueue failed! mPresenter is null");
        }
    }

    public void clearQueue() {
        // Hides whichever slots are tracked but leaves mCurrentTopView and mCurrentBottomView set;
        // exitAllView clears those.
        if (mPresenter != null)
            mPresenter.clearQueue();
        if (getCurrentTopView() != null)
            getCurrentTopView().hide();
        if (getCurrentBottomView() != null)
            getCurrentBottomView().hide();
    }

    public void initGiftQueue(long userId) {
        if (mPresenter != null) {
            // Replaces the presenter's queue with a fresh one, dropping every waiting task.
            mPresenter.resetQueue(userId);
        } else {
            CustomToast.showDebugFailToast("InitGiftQueue failed ! mPresenter is null!");
        }
    }

    @Override
    public void doIdleState() {
        // Notifies the listener only when at least one slot is idle.
        HitPopView view = getIdleView();
        if (view == null)
            return;

        if (mLayoutListener != null) {
            mLayoutListener.clearItemDecoration();
        }
    }

    @Override
    public void onMoveStateChanged(HitPopView stub, int state) {
        XmLogger2.info("HitPresenter","onMoveStateChanged, mAttachToWindow:" + mAttachToWindow);
        if (!mAttachToWindow) {
            return;
        }

        // state codes are reported by HitPopView
        switch (state) {
            // Codes 0 and 2 record the stub as top or bottom without draining; 1 and 3 record it
            // and drain; 5 and 7 free the top or bottom position; 9 and 11 put the stub in one
            // position and free the other. Each draining case calls loopQueue so that the slot
            // that settled or freed picks up the next waiting task, and any other code changes
            // nothing.
            case 0:
                mCurrentTopView = stub;
                break;
            case 1:
                mCurrentTopView = stub;
                mPresenter.loopQueue();
                break;
            case 2:
                mCurrentBottomView = stub;
                break;
            case 3:
                mCurrentBottomView = stub;
                mPresenter.loopQueue();

                break;
            case 5:
                mCurrentTopView = null;
                mPresenter.loopQueue();
                break;
            case 7:
                mCurrentBottomView = null;
                mPresenter.loopQueue();
                break;

            case 9:
                mCurrentTopView = stub;
                mCurrentBottomView = null;
                mPresenter.loopQueue();
                break;
            case 11:
                mCurrentTopView = null;
                mCurrentBottomView = stub;
                mPresenter.loopQueue();
                break;
            default:
                break;
        }

    }

    @Override
    public void onBatchAnimationEnd(HitPopView stub) {
        XmLogger2.info("HitPresenter","onBatchAnimationEnd, mAttachToWindow:" + mAttachToWindow);
        if (!mAttachToWindow){
            return;
        }
        // Drains the queue again once a slot's batch animation ends; like the other callbacks, it
        // does nothing while the flag is false.
        mPresenter.loopQueue();
    }

    public void setLayoutListener(HitLayoutListener layoutListener) {
        mLayoutListener = layoutListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The framework calls this only when the layout itself comes from XML; it relies on init
        // having already added both pop views as children.
        mHitPopView1 = (HitPopView) findViewById(R.id.live_hit_pop_view1);
        // Slot one takes the top role and slot two the bottom role.
        mHitPopView1.setTopView(true);

        mHitPopView2 = (HitPopView) findViewById(R.id.live_hit_pop_view2);
        mHitPopView2.setTopView(false);

        // Both slots start a full screen width to the left, out of sight.
        mHitPopView1.setTranslationX(-POP_TRANSLATION_X);
        mHitPopView2.setTranslationX(-POP_TRANSLATION_X);

        // Binds the presenter to this UI before the slots are wired to its handler.
        mPresenter.setUi(this);

        // Both slots share the presenter's handler, so their messages reach the same presenter.
        mHitPopView1.setHandler(mPresenter.getHandler());
        mHitPopView2.setHandler(mPresenter.getHandler());

        mHitPopView1.setMoveAnimationListener(this);
        mHitPopView2.setMoveAnimationListener(this);
        // Must run after the slots are found; it passes the provider that was created at
        // construction.
        initPopViewGiftLoaderProvider();
    }

    protected void initPopViewGiftLoaderProvider() {
        if (mHitPopView1 != null) {
            mHitPopView1.setGiftLoaderProvider(mGiftLoaderProvider);
        }
        if (mHitPopView2 != null) {
            mHitPopView2.setGiftLoaderProvider(mGiftLoaderProvider);
        }
    }

    @Override
    public void onAvatarClick(GiftShowTask giftShowTask) {
        if (mLayoutListener != null && giftShowTask != null) {
            mLayoutListener.onPopViewAvatarClick(giftShowTask);
        }
    }

    public void exitAllView() {
        // Forgets both positions without animating the slots, so the presenter's next dispatch
        // treats top and bottom as free.
        mCurrentTopView = null;
        mCurrentBottomView = null;
    }



    @Override
    public void setVisibility(int visibility) {
        XmLogger2.info("HitPresenter","loopPaddingQueue setVisibility: " + visibility + ", hashcode: " + hashCode());
        super.setVisibility(visibility);
        // Visibility drives the same flag as attachment: any non-visible value stops UI updates
        // and queue draining from slot callbacks, and VISIBLE turns them back on.
        mAttachToWindow = (visibility == View.VISIBLE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Changes visibility without touching mAttachToWindow, so callbacks keep running while the
     * layout is hidden.
     */
    public void visibility(int visibility) {
        XmLogger2.info("HitPresenter","loopPaddingQueue setVisibility: " + visibility + ", hashcode: " + hashCode());
        super.setVisibility(visibility);
    }

    public interface HitLayoutListener {
        void clearItemDecoration();

        void onPopViewAvatarClick(GiftShowTask giftShowTask);
    }


    /**
     * Static description of the LayoutInflater.inflate(int, ViewGroup) call, passed with each join
     * point to the aspect.
     */
    private static final JoinPoint.StaticPart INFLATE_POINTCUT;

    /**
     * Performs the actual inflate with this layout as root, so the inflated views are added as its
     * children.
     */
    static final View inflate_aroundBody0(HitPresentLayout layout, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint joinPoint) {
        return inflater.inflate(resource, root);
    }

    static {
        Factory factory = new Factory("HitPresentLayout.java", HitPresentLayout.class);
        INFLATE_POINTCUT = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 67);
    }
}
