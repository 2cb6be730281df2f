/*
 * Holds pending gift display tasks in one FIFO list per xiDiamondWorth value, with the worth keys
 * kept in descending order so callers can read the highest- or lowest-worth task first. add()
 * either files a task into its bucket or, for a consecutive gift matching a queued entry, folds it
 * into that entry. remove() takes a task out, and find() looks one up by sender, gift and
 * consecutive number. Each task's saveQueue flag records whether it is currently stored.
 */
package com.brilelia.ting.android.live.common2.consecutivehit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;

import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class ConsecutiveGiftQueue {

    /**
     * Number of tasks stored across all buckets. A consecutive task merged into an existing entry
     * is not counted.
     */
    private int count;
    /**
     * Distinct worth values, sorted high to low whenever a new bucket is created. peekFirst,
     * peekLast and the full scan in find all rely on this order.
     */
    private ArrayList<Double> keys = new ArrayList<>();
    private Comparator<Double> cp = new DescendingDoubleComparator(this);
    private HashMap<Double, LinkedList<GiftShowTask>> queues = new HashMap<>();

    private void sortKeys() {
        Collections.sort(keys,cp);
    }

    /**
     * Empties every bucket but keeps the keys and map entries, so a later add of a known worth
     * reuses its list without sorting again.
     */
    public void clear(){
        for (Double key : keys) {
            LinkedList<GiftShowTask> giftShowTasks = queues.get(key);
            if (giftShowTasks != null)
                giftShowTasks.clear();
        }
        count = 0;
    }

    //返回当前列表最高价值的礼物
    public GiftShowTask peekFirst() {
        // Walks keys from the highest worth and returns the head of the first non-empty list, the
        // oldest task of the top worth. Example: adding a(10.0), b(5.0) and c(10.0) gives keys
        // [10.0, 5.0] and lists {10.0:[a,c], 5.0:[b]}, so this returns a.
        for (Double key : keys) {
            LinkedList<GiftShowTask> list = queues.get(key);
            XmLogger2.log("qmc4","queue add task size = " + list.size() + " list = " + list);
            if (list != null && list.size() > 0)
                return list.getFirst();
        }
        return null;
    }
    //返回当前列表最低价值的礼物
    public GiftShowTask peekLast() {
        // Scans from the lowest worth and returns the tail of the first non-empty list, so the
        // example above yields b.
        for (int i=keys.size()-1;i>=0;i--) {
            double key = keys.get(i);
            LinkedList<GiftShowTask> list = queues.get(key);
            if (list != null && list.size() > 0)
                return list.getLast();
        }
        return null;
    }

    public int size(){
        return count;
    }

    public void add(GiftShowTask task) {
        // Null tasks and tasks already flagged as stored are ignored, so adding the same task
        // twice does not store it twice.
        if(task != null && !task.saveQueue) {
            LinkedList<GiftShowTask> list = queues.get(task.xiDiamondWorth);
            if(list == null) {
                list = new LinkedList<>();
                queues.put(task.xiDiamondWorth,list);
                keys.add(task.xiDiamondWorth);
                list.addLast(task);
                task.saveQueue = true;
                count++;
                sortKeys();
            } else {

                if (task.isConsecutive()) {
                    //存在就更新最后位置，否则就存到尾部
                    boolean exist = false;
                    for (GiftShowTask gift : list) {
                        // A match needs the same consecutive number, sender and gift inside the
                        // same worth bucket. The stored entry then takes the incoming index as its
                        // end, and the incoming task stays out of the queue.
                        if (gift.isConsecutive() && gift.conseUnifiedNo.equals(task.conseUnifiedNo)
                                && gift.senderUid == task.senderUid
                                && gift.giftId == task.giftId) {
                            gift.updateEndConsecutiveIndex(task.consecutiveIndex);
                            exist = true;
                            task.saveQueue = false;
                            break;
                        }
                    }
                    if(!exist) {
                        list.addLast(task);
                        task.saveQueue = true;
                        count++;
                    }
                } else {
                    list.addLast(task);
                    task.saveQueue = true;
                    count++;
                }
            }

        }
    }

    public void remove(GiftShowTask task) {

        // Only tasks flagged as stored are handled, located through their own worth bucket. The
        // flag is cleared and count is lowered.
        if (task != null && task.saveQueue) {
            LinkedList<GiftShowTask> list = queues.get(task.xiDiamondWorth);
            if(list == null) {
                sortKeys();
            }
            if (list != null && list.size() > 0) {
                list.remove(task);
                task.saveQueue = false;
                count--;
            }
        }
    }

    public GiftShowTask find(long senderUid, long giftId, double xiDiamondWorth, String conseUnifiedNo) {
        // A positive worth narrows the search to that one bucket. Zero or a negative worth scans
        // every bucket from the highest worth down. Tasks whose consecutive number is null never
        // match.
        if (xiDiamondWorth > 0) {
            LinkedList<GiftShowTask> list = queues.get(xiDiamondWorth);
            if (list != null) {
                for (GiftShowTask task : list) {
                    if (task.senderUid == senderUid && task.giftId == giftId) {
                        if (task.conseUnifiedNo != null && task.conseUnifiedNo.equals(conseUnifiedNo)) {
                            return task;
                        }
                    }
                }
            }
        } else {
            for (Double key : keys) {
                LinkedList<GiftShowTask> list = queues.get(key);
                if (list != null) {
                    for (GiftShowTask task : list) {
                        if (task.senderUid == senderUid && task.giftId == giftId) {
                            if (task.conseUnifiedNo != null && task.conseUnifiedNo.equals(conseUnifiedNo)) {
                                return task;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
}
