/*
 * A scroll listener that keeps MineSpaceDynamicFragment's floating year label in step with the
 * list. On each scroll it shows or hides the label by comparing the fragment's scroll offset with
 * its threshold. It then reads the year of the first visible row and copies it into the label when
 * it differs. It reads the fragment's dataList, layoutManager and yearText directly. An
 * ArrayIndexOutOfBoundsException from these lookups is caught and reported through
 * RemoteLogAspect, using a static join point that is built once when the class loads.
 */
package com.ximalaya.ting.android.main.space.main;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.remotelog.RemoteLogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MineSpaceYearScrollListener extends RecyclerView.OnScrollListener {

    /**
     * This is shared by all instances and set by the static initializer before any scroll event.
     */
    private static JoinPoint.StaticPart printStackTracePart = null;
    final MineSpaceDynamicFragment spaceFragment;

    static {
        initJoinPoints();
    }

    MineSpaceYearScrollListener(MineSpaceDynamicFragment spaceFragment) {
        this.spaceFragment = spaceFragment;
    }

    // Join point used to report the caught exception to the remote log
    private static void initJoinPoints() {
        Factory factory = new Factory("MineSpaceDynamicFragment.java", MineSpaceYearScrollListener.class);
        printStackTracePart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.ArrayIndexOutOfBoundsException", "", "", "", "void"), 117);
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recycler, int newState) {
        super.onScrollStateChanged(recycler, newState);
    }

    @Override
    public void onScrolled(RecyclerView recycler, int dx, int dy) {
        super.onScrolled(recycler, dx, dy);
        try {
            // The label is shown only while the offset is strictly above the threshold. For
            // example, with a threshold of 200, an offset of 150 hides it and 250 shows it.
            spaceFragment.yearText.setVisibility(spaceFragment.computeScrollOffset() > spaceFragment.threshold
                ? View.VISIBLE : View.GONE);
            // With no data there is no row to read a year from, but the visibility above has
            // already been updated.
            if (ToolUtil.isEmptyCollects(spaceFragment.dataList)) {
                return;
            }
            // Only DynamicItemContent rows carry a year; other row types leave the label text as
            // it is.
            if (spaceFragment.dataList.get(spaceFragment.layoutManager.findFirstVisibleItemPosition()) instanceof DynamicItemContent) {
                String year = ((DynamicItemContent) spaceFragment.dataList.get(spaceFragment.layoutManager.findFirstVisibleItemPosition())).getYear();
                // A null year leaves the label unchanged. The comparison avoids resetting the same
                // text on every scroll event.
                if (year != null && !year.equals(spaceFragment.yearText.getText().toString())) {
                    spaceFragment.yearText.setText(((DynamicItemContent) spaceFragment.dataList.get(spaceFragment.layoutManager.findFirstVisibleItemPosition())).getYear());
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // The exception is swallowed so that scrolling carries on. It is printed, and the
            // remote report sits in finally so it runs even if printing throws.
            JoinPoint point = Factory.makeJP(printStackTracePart, this, e);
            try {
                e.printStackTrace();
            } finally {
                RemoteLogAspect.aspectOf().afterPrintException(point);
            }
        }
    }
}
