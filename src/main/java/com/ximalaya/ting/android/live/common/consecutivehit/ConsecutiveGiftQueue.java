/*
 * Keeps pending gift display tasks in one FIFO list per diamond worth and holds the worths in a
 * list ordered by DoubleKeyComparator. Each task's saveQueue flag marks whether it sits in a
 * queue, and enqueue and dequeue use that flag to skip repeated adds and removes while count
 * follows the total. peekFirst and peekLast scan the worths from opposite ends of that order.
 * findTask looks up a task by sender, gift and series number.
 */
package com.ximalaya.ting.android.live.common.consecutivehit;

import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Gift tasks waiting for display, grouped into queues by their diamond worth.
 */
public class ConsecutiveGiftQueue {
    /**
     * Worths in comparator order. Entries are never removed here, so a worth stays listed even
     * after its queue empties.
     */
    private ArrayList<Double> keys = new ArrayList<>();
    private Comparator<Double> keyComparator = new DoubleKeyComparator(this);
    private HashMap<Double, LinkedList<GiftShowTask>> queuesByKey = new HashMap<>();
    /**
     * Total number of queued tasks across all lists. It is adjusted wherever saveQueue changes
     * instead of being recounted.
     */
    private int count;

    private void sortKeys() {
        Collections.sort(keys, keyComparator);
    }

    public void clearAll() {
        for (Double diamondKey : keys) {
            LinkedList<GiftShowTask> queue = queuesByKey.get(diamondKey);
            if (queue != null) {
                queue.clear();
            }
        }
        // The lists are emptied but the keys and map entries are kept, so later tasks of the same
        // worth reuse them. The saveQueue flags of the removed tasks are not changed.
        count = 0;
    }

    /**
     * Returns the head of the first non-empty queue in key order, or null when every queue is
     * empty.
     */
    public GiftShowTask peekFirst() {
        for (Double diamondKey : keys) {
            LinkedList<GiftShowTask> queue = queuesByKey.get(diamondKey);
            XmLogger2.log("qmc4", "queue add task size = " + queue.size() + " list = " + queue);
            if (queue != null && queue.size() > 0) {
                return queue.getFirst();
            }
        }
        return null;
    }

    public GiftShowTask peekLast() {
        // Walks the keys from the other end and returns the tail of the last non-empty queue.
        for (int i = keys.size() - 1; i >= 0; i--) {
            double diamondKey = keys.get(i);
            LinkedList<GiftShowTask> queue = queuesByKey.get(diamondKey);
            if (queue != null && queue.size() > 0) {
                return queue.getLast();
            }
        }
        return null;
    }

    public int size() {
        return count;
    }

    public void enqueue(GiftShowTask task) {
        // saveQueue true means the task is already queued, so adding it again does nothing.
        if (task == null || task.saveQueue) {
            return;
        }
        LinkedList<GiftShowTask> queue = queuesByKey.get(task.xiDiamondWorth);
        if (queue == null) {
            queue = new LinkedList<>();
            queuesByKey.put(task.xiDiamondWorth, queue);
            keys.add(task.xiDiamondWorth);
            queue.addLast(task);
            task.saveQueue = true;
            count++;
            // Keys are re-sorted only when a new worth appears, which keeps the key list in
            // comparator order.
            sortKeys();
        } else {
            if (task.isConsecutive()) {
                // A hit that belongs to an already queued series only extends that task.
                boolean exist = false;
                for (GiftShowTask t : queue) {
                    if (t.isConsecutive()) {
                        // A match needs the same series number, sender and gift. The queued task's
                        // end index moves to this hit's consecutiveIndex, and the incoming task is
                        // not stored, so count is unchanged.
                        if (t.conseUnifiedNo.equals(task.conseUnifiedNo) && t.senderUid == task.senderUid && t.giftId == task.giftId) {
                            t.updateEndConsecutiveIndex(task.consecutiveIndex);
                            task.saveQueue = false;
                            exist = true;
                            break;
                        }
                    }
                }
                if (!exist) {
                    queue.addLast(task);
                    task.saveQueue = true;
                    count++;
                }
            } else {
                queue.addLast(task);
                task.saveQueue = true;
                count++;
            }
        }
    }

    public void dequeue(GiftShowTask task) {
        // Only tasks flagged as queued are removed, so a second dequeue of the same task leaves
        // count alone.
        if (task == null || !task.saveQueue) {
            return;
        }
        LinkedList<GiftShowTask> queue = queuesByKey.get(task.xiDiamondWorth);
        if (queue == null) {
            sortKeys();
        }
        if (queue != null && queue.size() > 0) {
            queue.remove(task);
            task.saveQueue = false;
            count--;
        }
    }

    /**
     * Looks in the queue of the given worth, or in all queues when the worth is not positive.
     */
    public GiftShowTask findTask(long senderUid, long giftId, double diamondWorth, String unifiedNo) {
        // Worths are matched by exact double key equality, so a positive worth must equal the
        // enqueued xiDiamondWorth exactly. A zero or negative worth scans every queue in key order
        // and returns the first match.
        if (diamondWorth > 0) {
            LinkedList<GiftShowTask> queue = queuesByKey.get(diamondWorth);
            if (queue != null) {
                for (GiftShowTask t : queue) {
                    if (t.senderUid == senderUid && t.giftId == giftId && t.conseUnifiedNo != null && t.conseUnifiedNo.equals(unifiedNo)) {
                        return t;
                    }
                }
            }
        } else {
            for (Double diamondKey : keys) {
                LinkedList<GiftShowTask> queue = queuesByKey.get(diamondKey);
                if (queue != null) {
                    for (GiftShowTask t : queue) {
                        if (t.senderUid == senderUid && t.giftId == giftId && t.conseUnifiedNo != null && t.conseUnifiedNo.equals(unifiedNo)) {
                            return t;
                        }
                    }
                }
            }
        }
        return null;
    }
}
