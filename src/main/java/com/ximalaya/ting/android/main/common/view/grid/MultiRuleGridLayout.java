/*
 * Lays out grid children from a BaseGridLayoutAdapter, placing the leftover items (count modulo
 * span) in a wider top row and the rest in regular rows. setAdapter runs resetLayout and registers
 * an observer, so each notify runs it again. resetLayout gives every index a display rule, then
 * reuses, adds or hides child views and has the adapter bind each view with its rule. onMeasure
 * sizes the top and regular cells and the total height, and onLayout places them using the same
 * top count; span, spacing and the item cap come from the parent class and updateParms.
 */
package com.ximalaya.ting.android.main.common.view.grid;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.xmutil.XmLogger2;

public class MultiRuleGridLayout extends NineGridLayoutEx {
    /**
     * Maps each item index to its display rule. Entries are overwritten, never cleared, but
     * lookups only use indices below the current item count.
     */
    protected ArrayMap<Integer, Integer> mRules = new ArrayMap<>();
    protected BaseGridLayoutAdapter mAdapter;
    protected DataSetObserver mObserver;
    protected int mTopViewSize;
    protected int mTopViewWidth;

    public MultiRuleGridLayout(Context context) {
        this(context, null);
    }

    public MultiRuleGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiRuleGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BaseGridLayoutAdapter getAdapter() {
        return mAdapter;
    }

    protected int getDisplayRule(int index) {
        Integer rule = mRules.get(index);
        // An index with no stored rule yields -1.
        return rule != null ? rule : -1;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The adapter's attach hook follows the view's attach, but its detach hook is called from
        // onDetachedFromWindowAfterViewItemRecycle, not from onDetachedFromWindow.
        if (mAdapter != null) {
            mAdapter.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDetachedFromWindowAfterViewItemRecycle() {
        XmLogger2.log("xm_log", " onDetachedFromWindowAfterViewItemRecycle ");
        if (mAdapter != null) {
            mAdapter.onDetachedFromWindow();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the first mMaxItem children take part in layout.
        int newsChildSizeTmp = Math.min(getChildCount(), mMaxItem);
        if (newsChildSizeTmp <= 0) {
            return;
        }

        int children = mAdapter != null ? mAdapter.getCount() : 0;
        if (children <= 0) {
            return;
        }

        // Top-row cells go left to right at y 0; once the last one is placed, y becomes its
        // height.
        if (mTopViewSize > 0) {
            //布局头部样式
            int x = getPaddingLeft();
            int y = 0;
            for (int i = 0; i < mTopViewSize; i++) {
                View child = getChildAt(i);
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                child.layout(x, y, x + w, y + h);
                x += (w + mHorizontalSpace);
                if (i == mTopViewSize - 1) {
                    y = h;
                }
            }

            //布局下面的区域
            x = getPaddingLeft();
            // The lower area starts one vertical gap below the top row.
            y += mVerticalSpace;
            for (int i = mTopViewSize; i < newsChildSizeTmp; i++) {
                View child = getChildAt(i);
                // Layout stops at the first hidden child, because resetLayout hides only trailing
                // children.
                if (child.getVisibility() == GONE) {
                    break;
                }
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                child.layout(x, y, x + w, y + h);
                x += w + mHorizontalSpace;
                // Rows wrap after every mSpan lower cells, counted from the first lower cell. With
                // 1 top item and span 3, cells 1 to 3 fill one row and the wrap happens at i = 3,
                // since (3 - 1 + 1) % 3 == 0.
                if ((i - mTopViewSize + 1) % mSpan == 0) {
                    x = getPaddingLeft();
                    y += h + mVerticalSpace;
                }
            }
        } else {
            int x = getPaddingLeft();
            int y = 0;
            for (int i = 0; i < newsChildSizeTmp; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    break;
                }
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                child.layout(x, y, x + w, y + h);
                x += (w + mHorizontalSpace);
                //换行
                if ((i + 1) % mSpan == 0) {
                    x = getPaddingLeft();
                    y += h + mVerticalSpace;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int children = mAdapter != null ? mAdapter.getCount() : 0;
        if (children <= 0) {
            return;
        }

        // Regular cells are square. With width 330, no padding, span 3 and a 15 px gap: (330 - 30)
        // / 3 = 100 for both w and h.
        int useableWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight() - mHorizontalSpace * (mSpan - 1);
        int w = useableWidth / mSpan;

        useableWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight() - mHorizontalSpace * (mSpan - 1);
        int h = useableWidth / mSpan;

        // The width reused below is the full inner width, without gaps, and top cells are sized
        // from it.
        useableWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        //自适应样式
        mTopViewSize = children % mSpan;

        // mTopViewSize was just set to count % span; only the values 0, 1 and 2 set mTopViewWidth
        // in the switch below.
        int newsChildSizeTmp = Math.min(getChildCount(), mMaxItem);
        if (newsChildSizeTmp <= 0) {
            setMeasuredDimension(0, 0);
            return;
        }

        switch (mTopViewSize) {
            case 0:
                mTopViewWidth = w;
                break;
            case 1:
                // A single top item spans the whole inner width, and two items split it in half.
                mTopViewWidth = useableWidth;
                break;
            case 2:
                mTopViewWidth = useableWidth / 2;
                break;
        }

        for (int i = 0; i < children; i++) {
            View child = getChildAt(i);
            // The loop runs over the adapter count, which can exceed the child count when capped
            // by mMaxItem; a missing or hidden child ends measuring.
            if (child == null || child.getVisibility() == GONE) {
                break;
            }

            if (i < mTopViewSize) {
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    child.setLayoutParams(new ViewGroup.LayoutParams(mTopViewWidth, h));
                } else {
                    lp.width = mTopViewWidth;
                    // Two top items are square halves, and one item is half as tall as it is wide.
                    // With an inner width of 300, one item measures 300 x 150 and two measure 150
                    // x 150 each.
                    lp.height = mTopViewSize == 2 ? mTopViewWidth : useableWidth / 2;
                }

                int childWidthSpec = MeasureSpec.makeMeasureSpec(mTopViewWidth, MeasureSpec.EXACTLY);
                int childHeightSpec = MeasureSpec.makeMeasureSpec(mTopViewSize == 2 ? mTopViewWidth : useableWidth / 2, MeasureSpec.EXACTLY);
                measureChild(child, childWidthSpec, childHeightSpec);
            } else {
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    child.setLayoutParams(new ViewGroup.LayoutParams(w, h));
                } else {
                    lp.width = w;
                    lp.height = h;
                }

                int childSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
                measureChild(child, childSpec, childSpec);
            }
        }

        // Lower rows are counted by mSpan. For 7 items with span 3: top 1, v = 2, height =
        // width / 2 + 2h + 2 gaps.
        int v = (children - mTopViewSize) / mSpan;
        // itemCount is the number of rows, including the top row if there is one.
        int itemCount = mTopViewSize + v;
        // A top row is half the inner width tall, and every other row is h tall. For 6 items, span
        // 3, h = 100 and a gap of 15, there is no top row and the height is 2 * 100 + 15 = 215.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mTopViewSize == 1 || mTopViewSize == 2 ? useableWidth / 2 + h * v + mVerticalSpace * (itemCount - 1) : h * itemCount + mVerticalSpace * (itemCount - 1));
    }

    @Override
    protected void resetLayout() {
        if (mAdapter == null) {
            return;
        }
        // startResetLayout and endResetLayout bracket all rebinding, so an adapter can batch work
        // between them.
        mAdapter.startResetLayout();
        int children = mAdapter.getCount();
        // 计算展示样式
        int index = children % mSpan;
        // With span 3, 5 items give index 2, so items 0 and 1 get rule 1 and the rest get 0; 4
        // items give index 1, so item 0 gets rule 2.
        for (int i = 0; i < children; i++) {
            if (i < index) {
                //第一行只有1张图时规则为2,有2张图时规则为1
                mRules.put(i, index == 1 ? 2 : 1);
            } else {
                //普通显示规则
                mRules.put(i, 0);
            }
        }

        // Existing children are rebound in place and new views are created with a null convertView
        // only for the shortfall; addView itself requests a new layout.
        int newsChildSize = Math.min(children, mMaxItem);
        int oldsChildSize = getChildCount();
        if (oldsChildSize < newsChildSize) {
            for (int i = 0; i < oldsChildSize; i++) {
                View oldChild = getChildAt(i);
                oldChild.setVisibility(VISIBLE);
                mAdapter.getView(i, oldChild, this, getDisplayRule(i));
            }

            for (int i = 0; i < newsChildSize - oldsChildSize; i++) {
                int tag = oldsChildSize + i;
                View child = mAdapter.getView(tag, null, this, getDisplayRule(tag));
                addView(child);
            }
        } else if (oldsChildSize == newsChildSize) {
            for (int i = 0; i < oldsChildSize; i++) {
                View oldChild = getChildAt(i);
                oldChild.setVisibility(VISIBLE);
                mAdapter.getView(i, oldChild, this, getDisplayRule(i));
            }

            requestLayout();
        } else {
            for (int i = 0; i < newsChildSize; i++) {
                View oldChild = getChildAt(i);
                oldChild.setVisibility(VISIBLE);
                mAdapter.getView(i, oldChild, this, getDisplayRule(i));
            }

            for (int i = 0; i < oldsChildSize - newsChildSize; i++) {
                int tag = newsChildSize + i;
                View oldChild = getChildAt(tag);
                oldChild.setVisibility(GONE);
                mAdapter.hideView(tag, oldChild, this);
            }
            requestLayout();
        }
        mAdapter.endResetLayout();
    }

    @Override
    public void setAdapter(BaseGridLayoutAdapter adapter) {
        // The old adapter's observer is removed first. A null adapter then throws, leaving the
        // view with no adapter.
        if (mAdapter != null && null != mObserver) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mAdapter = null;
            mObserver = null;
        }
        if (null == adapter) {
            throw new NullPointerException("adapter is null");
        }
        mAdapter = adapter;
        // The first binding happens here; later rebuilds come only from the observer's onChanged.
        resetLayout();
        mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                resetLayout();
            }
        };
        mAdapter.registerDataSetObserver(mObserver);
    }

    @Override
    public void updateParms(int span, int hSpace, int vSpace, int maxItem) {
        mSpan = span;
        mHorizontalSpace = hSpace;
        mVerticalSpace = vSpace;
        mMaxItem = maxItem;
        // Only a redraw is requested here; the new span and cap take effect on the next measure,
        // layout or reset.
        invalidate();
    }
}
