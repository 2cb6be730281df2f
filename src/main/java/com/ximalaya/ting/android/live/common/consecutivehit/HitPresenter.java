/*
 * Decides where each gift task goes in the two-slot HitUi: it merges the task into a combo already
 * showing, enters it into a free slot, pushes out the bottom task, or makes it wait in a
 * ConsecutiveGiftQueue. addTask dispatches at once, and loopQueue re-dispatches the queue's first
 * task when the UI reports that a slot settled or freed. Placement compares xiDiamondWorth, and
 * each slot's current task is read from the view's tag. enqueue adds to the shared queue and
 * enqueueNoSave removes from it, so a task leaves the queue once it is shown or merged.
 */
package com.ximalaya.ting.android.live.common.consecutivehit;

import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;

import com.ximalaya.ting.android.live.common.lib.base.presenter.AttachablePresenter;
import com.ximalaya.ting.android.live.common.lib.base.presenter.Ui;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class HitPresenter extends AttachablePresenter<HitPresenter.HitUi> implements Runnable {
    private static final String TAG = HitPresenter.class.getSimpleName();
    /**
     * Created directly, so an override of createQueue affects only the queues made by resetQueue.
     */
    protected ConsecutiveGiftQueue queue = new ConsecutiveGiftQueue();

    /**
     * 消息
     */

    protected Handler handler = new PresenterHandler(this);

    protected ConsecutiveGiftQueue createQueue() {
        return new ConsecutiveGiftQueue();
    }

    public Handler getHandler() {
        return handler;
    }

    public HitPresenter() {
    }

    /**
     * 检查当前队列，并展示对应礼物
     */
    public void loopQueue() {

        XmLogger2.info(TAG,"loopPaddingQueue queue size " +queue.size() + ", hashcode: " + hashCode());
        if (queue.size() > 0) {
            // Peeks without removing; dispatchTask takes the task out through enqueueNoSave only
            // when it is shown or merged.
            GiftShowTask task = queue.peekFirst();
            if (task != null) {
                dispatchTask(task);
            }
        }
    }


    protected void resetQueue(long userId) {
        // Replaces the queue, dropping every waiting task.
        queue = createQueue();
    }

    protected void enqueue(GiftShowTask task) {
        queue.enqueue(task);
    }

    /**
     * Removes the task from the queue and sets saveQueue false; called when a task is shown or
     * merged, so the next loop does not dispatch it again.
     */
    public void enqueueNoSave(GiftShowTask task) {
        ConsecutiveGiftQueue queue = this.queue;
        queue.dequeue(task);
        task.saveQueue = false;
    }

    @Override
    protected void onUiDetached(HitUi uiInterface) {
        super.onUiDetached(uiInterface);
        // Losing the UI drops every waiting task and cancels this runnable on the handler.
        queue.clearAll();
        handler.removeCallbacks(this);
    }

    public void addTask(GiftShowTask task) {
        // New tasks skip the queue and are placed at once; only those that can't be placed get
        // enqueued.
        dispatchTask(task);
    }


    public void clearQueue() {
        if (queue != null)
            queue.clearAll();
    }

    @Override
    public void run() {
    }

    protected void dispatchTask(GiftShowTask task) {
        // Without a UI the task is dropped, not queued.
        if (!isUiAvailable()) {
            //不需要等待
            XmLogger2.warn("qmc2","dispatchTask canUpdateUi " + isUiAvailable());
            return;
        }
        XmLogger2.info("qmc2","dispatchTask " + task);
        // With a top slot in use, the task merges into the top, else into the bottom, else
        // dispatchToBottom chooses between displacing the bottom and queueing.
        HitPopView top = getUi().getCurrentTopView();
        if (top != null) {
            if (!tryMergeTask(top, task)) {
                HitPopView bottom = getUi().getCurrentBottomView();
                if (bottom != null) {
                    if (!tryMergeTask(bottom, task))
                        dispatchToBottom(bottom, task);
                } else {
                    dispatchToBottom(null, task);
                }
            }
            return;
        }


        // With no top slot in use, a free bottom lets the task enter from the top; a bottom in
        // transition makes it wait; a shifting bottom allows only a merge; a settled bottom gets
        // either a merge or a new entry on top.
        HitPopView bottom = getUi().getCurrentBottomView();
        if (bottom == null) {
            enqueueNoSave(task);
            getUi().enterTask(Gravity.TOP,task);

        } else {
            if (bottom.isInTransition()) {
                //等待完全稳定后
                enqueue(task);
            } else if (bottom.isShifting()) {
                //当前循环中
                if (!tryMergeTask(bottom, task)) {
                    enqueue(task);
                }
            } else {
                GiftShowTask currentTask = bottom.getCurrentTask();
                if (!tryMergeTask(bottom, task)) {
                    getUi().enterTask(Gravity.TOP,task);
                    enqueueNoSave(task);
                }
            }
        }

    }

    protected void dispatchToBottom(HitPopView bottom, GiftShowTask task) {
        //bottom 为空，则要判断能不能插到最佳移动队列位置，最佳移动队列后入队列
        if (bottom == null) {
            //获取顶部的金额
            GiftShowTask topTask = (GiftShowTask) getUi().getCurrentTopView().getTag();
            // Only the top is in use. Example: with the top worth 100, a new task worth 150 moves
            // the top down (unless the top is already moving) and is queued for a later loopQueue;
            // a task worth 60 enters the bottom directly unless the top is moving down.
            if (task.xiDiamondWorth >= topTask.xiDiamondWorth) {
                //处于transition中 等待切换到top位置
                if (!getUi().getCurrentTopView().isMoving()) {
                    getUi().movDownTask(getUi().getCurrentTopView());
                   enqueue(task);
                } else {
                    enqueue(task);
                }
                //下移
            } else {
                if (getUi().getCurrentTopView().isMovingDown()) {
                    enqueue(task);
                } else {
                    enqueueNoSave(task);
                    getUi().enterTask(Gravity.BOTTOM, task);
                }
            }

            //进入
        } else {
            // Both slots are in use.
            XmLogger2.info(TAG,"dispatchTask task bottom !=null");

            GiftShowTask bottomTask = (GiftShowTask) bottom.getTag();
            GiftShowTask topTask = (GiftShowTask) getUi().getCurrentTopView().getTag();

            // A task worth at least the top's or the bottom's displaces the bottom, and cheaper
            // tasks wait. Example: with top 100 and bottom 50, a task of 80 or 120 pushes out the
            // bottom, and 30 is queued.
            if (task.xiDiamondWorth >= topTask.xiDiamondWorth) {
                if (bottom.isInTransition()) {
                    enqueue(task);
                } else {
                    // A bottom task still owed display time keeps its slot; if it is waiting on a
                    // batch animation, a queue loop is also scheduled 500 ms later.
                    if (bottomTask.shouldShowMoreTime()) {
                        if(bottomTask.shouldShowMoreAfterBatchAnimationEnd()){
                            handler.sendEmptyMessageDelayed(HitPresentLayout.MSG_STATE_LOOP_QUEUE,HitPresentLayout.MERGE_TIME_OUT / 6);
                        }
                        enqueue(task);
                        return;
                    }
                    //当前bottomTask是否还有过期， 有则抽离，重新入队列等待
                    if (bottomTask.shouldReAddToQueue()) {
                        XmLogger2.debug("qmc2", "shouldReAddToQueue bottomTask " + bottomTask);
                        // An unexpired bottom task goes back into the queue and exits with release
                        // false; otherwise it exits with release true.
                        enqueue(bottomTask);
                        getUi().exitTask(Gravity.BOTTOM, bottom, false);
                    } else {
                        getUi().exitTask(Gravity.BOTTOM, bottom, true);
                    }
                    // The new task is queued, not entered; a later loopQueue places it once a slot
                    // frees.
                    enqueue(task);
                }
            } else if (task.xiDiamondWorth >= bottomTask.xiDiamondWorth) {
                // Same handling as the branch above, for a task that beats only the bottom.
                if (bottom.isInTransition()) {
                    enqueue(task);
                } else {
                    if (bottomTask.shouldShowMoreTime()) {
                        if(bottomTask.shouldShowMoreAfterBatchAnimationEnd()){
                            handler.sendEmptyMessageDelayed(HitPresentLayout.MSG_STATE_LOOP_QUEUE,HitPresentLayout.MERGE_TIME_OUT / 6);
                        }
                        enqueue(task);
                        return;
                    }
                    //当前bottomTask是否还有过期， 有则抽离，重新入队列等待
                    if (bottomTask.shouldReAddToQueue()) {
                        XmLogger2.debug("qmc2", "shouldReAddToQueue bottomTask " + bottomTask);
                        enqueue(bottomTask);
                        getUi().exitTask(Gravity.BOTTOM, bottom, false);
                    } else {
                        getUi().exitTask(Gravity.BOTTOM, bottom, true);
                    }
                    enqueue(task);
                }
            } else {
                enqueue(task);
            }
        }
    }

    /**
     * 尝试合并连击
     */
    protected boolean tryMergeTask(HitPopView view, GiftShowTask task) {
        // Requires the view's tag to hold its task, as set by enterTask.
        GiftShowTask currentTask = (GiftShowTask) view.getTag();

        //广播匹配项，相同senderID，giftId，相同连击编号
        if (task.isConsecutive()
                && currentTask.senderUid == task.senderUid
                && currentTask.giftId == task.giftId
                && TextUtils.equals(currentTask.conseUnifiedNo, task.conseUnifiedNo)) {
            //在连击之内
            if (task.consecutiveIndex <= currentTask.endConsecutiveIndex) {
                // Example: the view's combo ends at index 10. An incoming index 8 is already
                // covered and just leaves the queue; index 12 either waits while the view moves or
                // continues the combo through repeatCurrentTask.
                enqueueNoSave(task);
            } else {
                if (view.isInTransition()) {
                    //移动
                    enqueue(task);
                } else {
                    enqueueNoSave(task);
                    getUi().repeatCurrentTask(view, task);
                }
            }
            // Any combo match returns true, even when the task is only queued, so callers never
            // place it in another slot.
            return true;
        }
        return false;
    }

    /**
     * Implemented by HitPresentLayout; post, postDelayed and removeCallbacks match the View
     * methods with the same signatures, so a view supplies them itself.
     */
    public interface HitUi extends Ui {
        void moveUpTask(HitPopView top);

        void movDownTask(HitPopView top);

        void enterTask(int direction, GiftShowTask task);

        void repeatCurrentTask(HitPopView view, GiftShowTask task);

        void exitTask(int gravity, HitPopView view, boolean release);

        HitPopView getCurrentTopView();

        HitPopView getCurrentBottomView();

        void onMoveStateChanged(HitPopView innerStub, int state);

        boolean post(Runnable runnable);

        boolean postDelayed(Runnable runnable, long delayMillis);

        boolean removeCallbacks(Runnable runnable);
    }
}
