/*
 * Routes incoming gift display tasks for a layout that shows one pop view at a time. dispatchTask
 * shows a task at once when no top view exists. Otherwise tryMergeTask decides whether the task
 * extends the combo on screen; a combo from another sender or gift goes through dispatchToBottom,
 * which compares worth and may push the showing task out. The showing task is read from the pop
 * view's tag, so that tag must hold the GiftShowTask the view displays. Tasks that cannot be shown
 * yet go into the queue inherited from HitPresenter.
 */
package com.ximalaya.ting.android.live.common.consecutivehit.friends;

import android.text.TextUtils;
import android.view.Gravity;

import com.ximalaya.ting.android.live.common.consecutivehit.HitPopView;
import com.ximalaya.ting.android.live.common.consecutivehit.HitPresenter;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

public class SinglePopHitPresenter extends HitPresenter {
    /**
     * Prefix for every log line this presenter writes.
     */
    public final  String logTag = "SinglePopHitPresenter";


    @Override
    protected void dispatchToBottom(HitPopView unUseablePopView, GiftShowTask task) {
        if (unUseablePopView == null || task == null) {
            return;
        }
        GiftShowTask showingTask = (GiftShowTask) unUseablePopView.getTag();
        // A newcomer worth fewer xi diamonds never interrupts the showing task; for example, worth
        // 10 against a showing 50 just waits in the queue.
        if (task.xiDiamondWorth < showingTask.xiDiamondWorth) {
            LiveHelper.Logger2.log(logTag + "不同连击礼物，比当前的便宜，入队");
            enqueue(task);
            return;
        }
        // While the view is animating in or out it cannot be replaced, so the newcomer waits.
        if (unUseablePopView.isInTransition()) {
            enqueue(task);
        } else {
            // 当前的可能显示多次，判断当前的是不是再显示一次
            if (showingTask.shouldShowMoreTime()) {
                // If the showing task wants another turn once its batch animation ends, message 1
                // is posted to the shared presenter handler 500 ms later; the newcomer is queued
                // either way.
                if (showingTask.shouldShowMoreAfterBatchAnimationEnd()) {
                    handler.sendEmptyMessageDelayed(1, 500);
                }
                enqueue(task);
            } else {// 展示时间已到
                // The showing task has used up its time, so it exits through the top and the
                // newcomer is queued.
                getUi().exitTask(Gravity.TOP, unUseablePopView, true);
                enqueue(task);
                // A task that may still be shown is queued again after the newcomer, so the
                // newcomer is enqueued first.
                if (showingTask.shouldReAddToQueue()) {
                    enqueue(showingTask);
                    LiveHelper.Logger2.log(logTag + "不同连击礼物，比当前的贵，当前的退出，还能展示，重新入队");
                } else {
                    LiveHelper.Logger2.log(logTag + "不同连击礼物，比当前的贵，当前的退出，展示时间已到，不入队");
                }
            }
        }
    }

    @Override
    protected void dispatchTask(GiftShowTask task) {
        // With no UI attached, the task is dropped rather than queued.
        if (!isUiAvailable()) {
            return;
        }
        // 一个显示框  一定是 getUi().getCurrentTopView()
        HitPopView useablePopView = getUi().getCurrentTopView();
        // With an empty slot, the task is recorded with enqueueNoSave and entered at the top right
        // away.
        if (useablePopView == null) {
            LiveHelper.Logger2.log(logTag + "当前没有显示礼物");
            enqueueNoSave(task);
            getUi().enterTask(Gravity.TOP, task);
            return;
        }
        // A true result covers both a combo extension and a hand-off to dispatchToBottom; only
        // false makes this method queue the task.
        boolean merged = tryMergeTask(useablePopView, task);
        if (merged) {
            // 不做操作
        } else {
            LiveHelper.Logger2.log(logTag + "不是连击礼物，直接入队");
            enqueue(task);
        }
    }

    /**
     * @return 是否因为连击条件合并成功了
     */
    @Override
    protected boolean tryMergeTask(HitPopView popView, GiftShowTask task) {
        GiftShowTask showingTask = (GiftShowTask) popView.getTag();
        // Non-combo tasks on either side never merge, and false makes dispatchTask queue the task
        // normally.
        if (showingTask == null || !showingTask.isConsecutive() || task == null || !task.isConsecutive()) {
            return false;
        }
        // A combo from another sender or of another gift counts as handled: dispatchToBottom
        // queues it or swaps it in, so the caller must not queue it again.
        if (showingTask.senderUid != task.senderUid
                ||  showingTask.giftId != task.giftId) {
            dispatchToBottom(popView, task);
            return true;
        }
        // Same sender and gift but a different unified combo number means a separate combo, so it
        // is not merged.
        if (!TextUtils.equals(showingTask.conseUnifiedNo, task.conseUnifiedNo)) {
            return false;
        }

        // An index at or below the shown end index is already covered by the display, for example
        // index 3 while showing up to 5, so it is only recorded with enqueueNoSave.
        if (task.consecutiveIndex <= showingTask.endConsecutiveIndex) {
            enqueueNoSave(task);
        } else {
            // A higher index during a transition cannot update the view yet, so it goes into the
            // queue.
            if (popView.isInTransition()) {
                enqueue(task);
                return true;
            }
            enqueueNoSave(task);
            // Otherwise the pop on screen is refreshed in place with the new count.
            getUi().repeatCurrentTask(popView, task);
            LiveHelper.Logger2.log(logTag + "同一个连击礼物，增加数量");
        }
        return true;
    }
}
