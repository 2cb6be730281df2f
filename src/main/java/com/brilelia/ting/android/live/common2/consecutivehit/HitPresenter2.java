/*
 * Routes each incoming gift show task to one of two on-screen HitPopViews through the attached UI,
 * or parks it in a ConsecutiveGiftQueue. dispatchTask first tries to merge the task into a view
 * already showing the same consecutive run, then weighs xiDiamondWorth against the shown tasks to
 * decide whether to enter, displace or wait. Parked tasks come back one at a time through
 * loopPaddingQueue, which the handler calls on message 1. Dispatch is dropped while no UI is
 * attached, and detaching clears the queue.
 */
package com.brilelia.ting.android.live.common2.consecutivehit;

import android.os.Handler;
import android.text.TextUtils;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.common.lib.base.presenter.AttachablePresenter;
import com.ximalaya.ting.android.live.common.lib.base.presenter.Ui;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HitPresenter2 extends AttachablePresenter<HitPresenter2.HitPresenterView> implements Runnable {


    public interface HitPresenterView extends Ui {
        HitPopView getCurrentTopView();

        HitPopView getCurrentBottomView();

        void exitView(HitPopView view);

        void releaseView(HitPopView view);

        void enterTask(int stateIndex, GiftShowTask task);

        void dismissView(int stateIndex, HitPopView view, boolean updateExistView);

        void moveView(HitPopView view, int currentState);

        void appendTask(HitPopView view, GiftShowTask task);

        boolean postDelayed(Runnable r, long delayMillis);

        boolean post(Runnable r);

        boolean removeCallbacks(Runnable r);
    }

    /**
     * Created here directly rather than through createQueue, so an overriding createQueue only
     * takes effect once resetQueue runs.
     */
    private ConsecutiveGiftQueue queue = new ConsecutiveGiftQueue();
    private static final String TAG = HitPresenter2.class.getSimpleName();
    protected Handler handler = new HitPresenterHandler(this);

    /**
     * Order of checks: merge into the top view, then into the bottom view, then let dispatchToView
     * weigh the task against what is shown. Each view's tag must hold its GiftShowTask, since the
     * merge and weighing code read tasks from getTag.
     */
    protected void dispatchTask(GiftShowTask task) {
        if (!isUiAvailable()) {
            XmLogger2.warn("qmc2", "dispatchTask canUpdateUi " + isUiAvailable());
            return;
        }
        XmLogger2.info("qmc2", "dispatchTask " + task);
        HitPopView top = getUi().getCurrentTopView();
        if (top != null) {
            boolean tmp = tryMergeIntoView(top, task);
            if (!tmp) {
                HitPopView bottom = getUi().getCurrentBottomView();
                if (bottom != null) {
                    if (!tryMergeIntoView(bottom, task)) {
                        dispatchToView(bottom, task);
                    }

                } else {
                    dispatchToView(null, task);
                }
            }

        } else {
            // With no top view, an empty bottom slot or an idle bottom view that can't absorb the
            // task lets it enter with stateIndex 48 at once; an exiting bottom view always makes
            // it wait, and a moving one does unless the task merges.
            HitPopView bottom = getUi().getCurrentBottomView();
            if (bottom == null) {
                insertTask(task);
                getUi().enterTask(48, task);
            } else {
                if (bottom.isExiting()) {
                    queueTask(task);
                } else if (bottom.isMoving()) {
                    boolean merge = tryMergeIntoView(bottom, task);
                    if (!merge) {
                        queueTask(task);
                    }
                } else {
                    GiftShowTask bottomTask = bottom.getCurrentTask();
                    boolean merge = tryMergeIntoView(bottom, task);
                    if (!merge) {
                        getUi().enterTask(48, task);
                        insertTask(task);
                    }
                }
            }
        }
    }


    protected ConsecutiveGiftQueue createQueue() {
        return new ConsecutiveGiftQueue();
    }

    public Handler getHandler() {
        return this.handler;
    }


    /**
     * Takes at most one task per call and sends it back through dispatchTask, which may park it
     * again; an empty queue or a null poll does nothing.
     */
    public void loopPaddingQueue() {
        XmLogger2.info(TAG, "loopPaddingQueue queue size " + queue.size() + ", hashcode: " + hashCode());

        if (queue.size() > 0) {
            GiftShowTask task = queue.poll();
            if (task != null) {
                dispatchTask(task);
            }
        }
    }


    private static JoinPoint.StaticPart staticPart = null;

    static {
        initJoinPoint();
    }

    /**
     * Built once in the static initializer so every run call reuses one static join point part for
     * the CpuAspect hooks.
     */
    private static void initJoinPoint() {
        Factory factory = new Factory("HitPresenter.java", HitPresenter2.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.brilelia.ting.android.live.common2.consecutivehit.HitPresenter", "", "", "", "void"), 202);
    }

    public void run() {
        JoinPoint sootSign = Factory.makeJP(staticPart, this, this);

        try {
            CpuAspect.getInstance().beforeRun(sootSign);
        } finally {
            CpuAspect.getInstance().afterRun(sootSign);
        }
    }

    public void resetQueue(long skipGiftId) {
        this.queue = this.createQueue();
    }

    protected void queueTask(GiftShowTask task) {
        this.queue.add(task);
    }

    /**
     * Marks the task as showing in the queue and clears saveQueue; each path in this class that
     * puts a task on screen or merges it calls this.
     */
    public void insertTask(GiftShowTask task) {
        this.queue.markShowing(task);
        task.saveQueue = false;
    }

    public void onTask(GiftShowTask task) {
        dispatchTask(task);
    }

    public void clearQueue() {
        if (queue != null) {
            queue.clear();
        }
    }

    /**
     * Called only after merging failed. With no bottom view the task is weighed against the top
     * one: worth at least the top's pushes the top out unless it is protected and then waits in
     * the queue, a top still entering also makes it wait, otherwise it enters with stateIndex 80.
     * With a bottom view, a task worth at least the top's or the bottom's contends for the bottom
     * slot; anything cheaper waits. Example: top 100, bottom 50, incoming 80 fails the first test,
     * passes the second and displaces the bottom; incoming 30 is queued.
     */
    protected void dispatchToView(HitPopView bottom, GiftShowTask task) {
        if (bottom == null) {
            GiftShowTask topTask = (GiftShowTask) getUi().getCurrentTopView().getTag();
            if (task.xiDiamondWorth >= topTask.xiDiamondWorth) {
                if (!getUi().getCurrentTopView().isProtected()) {
                    getUi().exitView(getUi().getCurrentTopView());
                    queueTask(task);
                } else {
                    queueTask(task);
                }
            } else if (getUi().getCurrentTopView().isEntering()) {
                queueTask(task);
            } else {
                insertTask(task);
                getUi().enterTask(80, task);
            }
        } else {
            XmLogger2.info(TAG, "dispatchTask task bottom !=null");
            GiftShowTask bottomTask = (GiftShowTask) bottom.getTag();
            GiftShowTask topTask = (GiftShowTask) getUi().getCurrentTopView().getTag();
            if (task.xiDiamondWorth >= topTask.xiDiamondWorth) {
                if (bottom.isExiting()) {
                    queueTask(task);
                } else {
                    // A bottom task that still wants more show time keeps its slot: the new task
                    // waits, and if the bottom task is waiting on a batch animation, message 1
                    // retries the queue after 500 ms.
                    if (bottomTask.shouldShowMoreTime()) {
                        if (bottomTask.shouldShowMoreAfterBatchAnimationEnd()) {
                            handler.sendEmptyMessageDelayed(1, 500L);
                        }
                        queueTask(task);
                        return;
                    }

                    // Otherwise the bottom view is dismissed; when its task should be shown again
                    // it is queued before the new task is, and dismissView gets false instead of
                    // true.
                    if (bottomTask.shouldReAddToQueue()) {
                        XmLogger2.debug("qmc2", "shouldReAddToQueue bottomTask " + bottomTask);
                        queueTask(bottomTask);
                        getUi().dismissView(80, bottom, false);
                    } else {
                        getUi().dismissView(80, bottom, true);
                    }
                    queueTask(task);
                }
            } else if (task.xiDiamondWorth >= bottomTask.xiDiamondWorth) {
                if (bottom.isExiting()) {
                    queueTask(task);
                } else {
                    if (bottomTask.shouldShowMoreTime()) {
                        if (bottomTask.shouldShowMoreAfterBatchAnimationEnd()) {
                            handler.sendEmptyMessageDelayed(1, 500L);
                        }
                        queueTask(task);
                        return;
                    }

                    if (bottomTask.shouldReAddToQueue()) {
                        XmLogger2.debug("qmc2", "shouldReAddToQueue bottomTask " + bottomTask);
                        queueTask(bottomTask);
                        getUi().dismissView(80, bottom, false);
                    } else {
                        getUi().dismissView(80, bottom, true);
                    }
                    queueTask(task);
                }

            } else {
                queueTask(task);
            }
        }
    }


    /**
     * Merges only a consecutive task with the same sender, gift and conseUnifiedNo as the view's
     * task, where TextUtils.equals also matches two nulls. An index at or below the view's
     * endConsecutiveIndex is already covered, so it is just marked showing; a higher one is
     * appended to the view, or queued if the view is exiting. Example: end index 5, incoming 3 is
     * absorbed, 7 is appended. Returns false only when no merge applies.
     */
    protected boolean tryMergeIntoView(HitPopView bottom, GiftShowTask task) {
        GiftShowTask bottomTask = (GiftShowTask) bottom.getTag();
        if (task.isConsecutive()
            && bottomTask.senderUid == task.senderUid
            && bottomTask.giftId == task.giftId && TextUtils.equals(bottomTask.conseUnifiedNo, task.conseUnifiedNo)) {
            if (task.consecutiveIndex <= bottomTask.endConsecutiveIndex) {
                insertTask(task);
                return true;

            } else {
                if (bottom.isExiting()) {
                    queueTask(task);
                    return true;
                } else {
                    insertTask(task);
                    getUi().appendTask(bottom, task);
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    protected void onUiDetached(HitPresenterView ui) {
        super.onUiDetached(ui);
        // Clearing here keeps queued tasks from replaying on a later UI; removeCallbacks drops
        // only posts of this Runnable, while delayed handler messages are ignored by the handler's
        // UI check.
        queue.clear();
        handler.removeCallbacks(this);
    }

}
