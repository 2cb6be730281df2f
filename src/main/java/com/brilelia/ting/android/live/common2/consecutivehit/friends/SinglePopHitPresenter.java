/*
 * Routes incoming gift tasks to one on-screen pop view for consecutive hits. dispatchTask shows a
 * task at once when no top view exists. Otherwise tryMergeIntoView tries to fold the task into the
 * run already shown. A task from another sender or gift goes to dispatchToView, which decides by
 * diamond worth and by the shown task's state whether the new task only waits in the queue or
 * pushes the shown one out.
 */
package com.brilelia.ting.android.live.common2.consecutivehit.friends;

import android.text.TextUtils;

import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;
import com.brilelia.ting.android.live.common2.consecutivehit.HitPopView;
import com.brilelia.ting.android.live.common2.consecutivehit.HitPresenter2;

public class SinglePopHitPresenter extends HitPresenter2 {

    public final String tag = "SinglePopHitPresenter";

    @Override
    protected void dispatchTask(GiftShowTask task) {
        // Without an attached layout the task is dropped, not queued.
        if (!hasLayout()) {
            return;
        }
        HitPopView topView = getUi().getCurrentTopView();
        if (topView == null) {
            insertTask(task);
            getUi().enterTask(48, task);
        } else if (!tryMergeIntoView(topView, task)) {
            queueTask(task);
        }
    }

    @Override
    protected void dispatchToView(HitPopView view, GiftShowTask task) {
        if (view != null && task != null) {
            GiftShowTask task1 = (GiftShowTask) view.getTag();
            // A cheaper gift never displaces the shown one: worth 10 against a shown 50 only
            // queues.
            if (task.xiDiamondWorth < task1.xiDiamondWorth) {
                queueTask(task);
            } else if (view.isExiting()) {
                queueTask(task);
            } else if (task1.shouldShowMoreTime()) {
                if (task1.shouldShowMoreAfterBatchAnimationEnd()) {
                    handler.sendEmptyMessageDelayed(1, 500);
                }
                queueTask(task);
            } else {
                getUi().updateViewState(48, view, true);
                queueTask(task);
                // The displaced task is queued again only when it still asks to be re-added.
                if (task1.shouldReAddToQueue()) {
                    queueTask(task1);
                }
            }
        }
    }

    @Override
    protected boolean tryMergeIntoView(HitPopView view, GiftShowTask task) {
        GiftShowTask task1 = (GiftShowTask) view.getTag();
        if (task1 == null || !task1.isConsecutive()) {
            return false;
        }
        // formatError is what the method returns. True means this method already inserted, queued,
        // merged or redirected the task; false tells the caller to queue it.
        boolean formatError = false;
        if (task != null && task.isConsecutive()) {
            if (!(task1.senderUid == task.senderUid && task1.giftId == task.giftId)) {
                formatError = true;
                dispatchToView(view, task);
            } else if (!TextUtils.equals(task1.conseUnifiedNo, task.conseUnifiedNo)) {
                formatError = false;
            } else if (task.consecutiveIndex <= task1.endConsecutiveIndex) {
                insertTask(task);
                formatError = true;
            } else if (view.isExiting()) {
                queueTask(task);
                formatError = true;
            } else {
                insertTask(task);
                getUi().mergeTask(view, task);
                formatError = true;
            }
        }
        return formatError;
    }
}
