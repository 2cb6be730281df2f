/*
 * Draws a vertical strip of index labels beside a ListView and turns touches on it into list
 * jumps. setSourceDatas sorts or tags the caller's list through the IndexDataHelper and, if asked,
 * swaps the 27 default labels for only the tags present. A touch maps its Y position to a row;
 * each new row shows its label in the optional pop-up TextView and selects the first list item
 * with that tag. Lifting or cancelling the touch clears the highlight and hides the pop-up. The
 * helper, list view and flags must be set before setSourceDatas, since it reads them only at that
 * moment.
 */
package com.ximalaya.ting.android.host.view.bar.indexsidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.BaseUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 列表右侧的字母索引条：竖排画出索引，按住某个索引时列表滚到该标签的第一项，
 * 并在 pressedShowTextView 中显示该索引，松手后隐藏。
 */
public class IndexSideBar extends View {
    /**
     * The 26 letters followed by "#", matching the tag that IndexDataHelper sorts last.
     */
    private static final String[] DEFAULT_INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A mutable copy, so setSourceDatas can clear it and refill it with only the tags in use.
     */
    private final List<String> indexDatas = new ArrayList<>(Arrays.asList(DEFAULT_INDEX));
    private IndexDataHelper dataHelper;
    private ListView listView;
    private List<? extends BaseModel2> sourceDatas;
    private boolean needRealIndex;
    /**
     * When true, setSourceDatas tags the list but keeps the caller's order instead of sorting it.
     */
    private boolean sourceDatasAlreadySorted;
    private TextView pressedShowTextView;
    /**
     * Row currently under the finger, drawn highlighted; -1 means no touch in progress.
     */
    private int pressedIndex = -1;

    public IndexSideBar(Context context) {
        this(context, null);
    }

    public IndexSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(BaseUtil.sp2px(context, 12));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDataHelper(IndexDataHelper dataHelper) {
        this.dataHelper = dataHelper;
    }

    public void setListViewWithIndexBar(ListView listView) {
        this.listView = listView;
    }

    /**
     * @param needRealIndex true 时只显示数据中实际出现的索引
     */
    public void setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
    }

    public void setSourceDatasAlreadySorted(boolean sorted) {
        this.sourceDatasAlreadySorted = sorted;
    }

    public void setmPressedShowTextView(TextView textView) {
        this.pressedShowTextView = textView;
    }

    public void setSourceDatas(List<? extends BaseModel2> sourceDatas) {
        // The list is kept even when no helper is set, so jumps still work on tags the caller
        // filled in.
        this.sourceDatas = sourceDatas;
        if (sourceDatas == null || dataHelper == null) {
            return;
        }
        if (!sourceDatasAlreadySorted) {
            // This sorts the caller's list in place, so any adapter that shows the same list sees
            // the new order.
            dataHelper.sortSourceDatas(sourceDatas);
        } else {
            dataHelper.convertToPinyin(sourceDatas);
            dataHelper.fillIndexTags(sourceDatas);
        }
        if (needRealIndex) {
            // Without needRealIndex the labels stay as the full default set, including letters
            // that match no item.
            indexDatas.clear();
            dataHelper.getSortedIndexDatas(sourceDatas, indexDatas);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexDatas.isEmpty()) {
            return;
        }
        // Each label gets an equal share of the padded height; for example 540 px and 27 labels
        // gives 20 px rows.
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexDatas.size();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // fm.top is negative and fm.bottom positive, so this baseline offset centres the glyphs
        // vertically within the row.
        float textOffset = (itemHeight - fm.bottom - fm.top) / 2;
        for (int i = 0; i < indexDatas.size(); i++) {
            paint.setColor(i == pressedIndex ? Color.parseColor("#f86442") : Color.parseColor("#666666"));
            canvas.drawText(indexDatas.get(i), getWidth() / 2f, getPaddingTop() + itemHeight * i + textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexDatas.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // This uses the same row height as onDraw, so a touch maps to the label drawn
                // under it.
                float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexDatas.size();
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                // Clamping makes a drag above the first or below the last row select that end
                // label instead of going out of range.
                index = Math.max(0, Math.min(index, indexDatas.size() - 1));
                // The list is scrolled only when the finger enters a new row, not on every move
                // event within one row.
                if (index != pressedIndex) {
                    pressedIndex = index;
                    onIndexPressed(indexDatas.get(index));
                    invalidate();
                }
                // Returning true for the down event is what keeps later move and up events coming
                // to this view.
                return true;
            default:
                // Every other action, including up and cancel, ends the press.
                pressedIndex = -1;
                if (pressedShowTextView != null) {
                    pressedShowTextView.setVisibility(View.GONE);
                }
                invalidate();
                return true;
        }
    }

    private void onIndexPressed(String tag) {
        if (pressedShowTextView != null) {
            pressedShowTextView.setVisibility(View.VISIBLE);
            pressedShowTextView.setText(tag);
        }
        // The pop-up label is shown even when there is no list to scroll.
        if (listView == null || sourceDatas == null) {
            return;
        }
        // Because the list is sorted by tag, the first match is the start of that tag's group; if
        // no item has the tag, the list does not move.
        for (int i = 0; i < sourceDatas.size(); i++) {
            if (tag.equals(sourceDatas.get(i).indexTag)) {
                // ListView positions count header views first, so the header count is added to
                // reach the data item.
                listView.setSelection(i + listView.getHeaderViewsCount());
                return;
            }
        }
    }
}
