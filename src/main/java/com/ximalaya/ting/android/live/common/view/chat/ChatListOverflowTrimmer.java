/*
 * Runnable that trims the front of the chat list once it holds more items than the limit, then
 * tells the adapter which range was removed. CPU-monitor hooks wrap the work.
 */
package com.ximalaya.ting.android.live.common.view.chat;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class ChatListOverflowTrimmer implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    final ChatListRecyclerView recyclerView;

    static {
        initStaticParts();
    }

    ChatListOverflowTrimmer(ChatListRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ChatListRecyclerView.java", ChatListOverflowTrimmer.class);
        runStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.view.chat.ChatListRecyclerView$3", "", "", "", "void"), 282);
    }

    // Drops the oldest messages once the list has grown past its limit.
    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(joinPoint);
            // An absent or empty list skips the trim entirely, including the log line.
            if (recyclerView.mAdapter != null && recyclerView.mAdapter.getData() != null && !recyclerView.mAdapter.getData().isEmpty()) {
                // k is the surplus over the limit. For example, with 30 items more than
                // MAX_ITEMS_LIMIT, k is 30 and the loop tries to remove 30 + DEFAULT_MAX_ITEMS
                // items from index 0.
                int k = recyclerView.mAdapter.data.size() - ChatListRecyclerView.MAX_ITEMS_LIMIT;
                XmLogger2.log("ChatListRecyclerView", "removeOverflow, k = " + k);
                if (k > 0) {
                    int i = 0;
                    int j = 0;
                    // The list is checked again on each pass because every remove shrinks it.
                    while (i < k + ChatListRecyclerView.DEFAULT_MAX_ITEMS && !recyclerView.mAdapter.getData().isEmpty()) {
                        recyclerView.mAdapter.getData().remove(0);
                        j = i + 1;
                        i = j;
                    }
                    // j ends equal to the number actually removed, which falls short of the target
                    // only if the list emptied first. Notifying with that count keeps the
                    // adapter's positions in step with the data.
                    recyclerView.mAdapter.notifyItemRangeRemoved(0, j);
                    XmLogger2.log("ChatListRecyclerView", "removeOverflow, i = " + i + ", j = " + j);
                }
            }
        } finally {
            CpuAspect.aspectOf().afterRun(joinPoint);
        }
    }
}
