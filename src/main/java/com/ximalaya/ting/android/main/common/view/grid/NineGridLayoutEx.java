/*
 * Arranges up to mMaxItem adapter-supplied children into a grid of equal square cells, mSpan per
 * row, separated by spacing read from XML or set through updateParms. setAdapter binds an adapter,
 * runs resetLayout to create, rebind or hide children to match its count, and registers an
 * observer so each data change repeats that sync. onMeasure sizes the leading visible children as
 * squares from the available width, and onLayout places them row by row. The adapter is told about
 * attachment automatically, but about detachment only through
 * onDetachedFromWindowAfterViewItemRecycle.
 */
package com.ximalaya.ting.android.main.common.view.grid;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * 1-9张图片的九宫格
 */
public class NineGridLayoutEx extends ViewGroup {
    protected int mSpan = 3;   //每行的列数
    protected int mHorizontalSpace = 0;  //item的水平间隔
    protected int mVerticalSpace = 0;    //item的垂直间隔
    protected int mMaxItem = 9;
    protected DataSetObserver mObserver;
    protected BaseGridLayoutAdapter mAdapter;

    public NineGridLayoutEx(Context context) {
        this(context, null);
    }

    public BaseGridLayoutAdapter getAdapter() {
        return mAdapter;
    }

    public NineGridLayoutEx(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridLayoutEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each attribute falls back to the field's initial value when absent; dimensions are
        // truncated to whole pixels.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NineGridLayoutEx);
        mSpan = ta.getInteger(R.styleable.NineGridLayoutEx_gridSpan, mSpan);
        mHorizontalSpace = (int) ta.getDimension(R.styleable.NineGridLayoutEx_gridHorizontalSpace, mHorizontalSpace);
        mVerticalSpace = (int) ta.getDimension(R.styleable.NineGridLayoutEx_gridVerticalSpace, mVerticalSpace);
        mMaxItem = ta.getInteger(R.styleable.NineGridLayoutEx_gridMaxItem, mMaxItem);
        ta.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAdapter != null)
            mAdapter.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detachment is not forwarded to the adapter here; that happens only in
        // onDetachedFromWindowAfterViewItemRecycle.
        super.onDetachedFromWindow();

    }

    /**
     * The owner must call this explicitly once item views are recycled, since the framework detach
     * callback above does not notify the adapter.
     */
    public void onDetachedFromWindowAfterViewItemRecycle() {
        XmLogger2.log("xm_log", " onDetachedFromWindowAfterViewItemRecycle ");
        if (mAdapter != null) {
            mAdapter.onDetachedFromWindow();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = Math.min(getChildCount(), mMaxItem);

        if (count <= 0)
            return;

        // Cells are offset by the left padding only; the first row starts at the top edge whatever
        // the top padding is.
        int paddingLeft = getPaddingLeft();

        int itemX = paddingLeft;  //第一个item左边界x坐标
        int itemY = 0;  //第一个item上边界y坐标

        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            // Stops at the first GONE child: resetLayout hides only trailing children, so every
            // child after a GONE one is hidden too.
            if (view.getVisibility() == GONE)
                break;

            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();

            view.layout(itemX, itemY, itemX + width, itemY + height);

            itemX += width + mHorizontalSpace;  //这个item的正方形width＋间隔值

            // With mSpan 3, after i = 2 and i = 5 the cursor returns to the left padding and moves
            // down by that row's height plus the vertical gap.
            if ((i + 1) % mSpan == 0) {  //够一行了，换行
                itemX = paddingLeft;
                itemY += height + mVerticalSpace;  //这行的高＋间隔值
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int horizontalSpace = getPaddingLeft() + getPaddingRight();

        // For example, width 1000, padding 20 + 20, mSpan 3 and spacing 10 give (960 - 20) / 3 =
        // 313 px per cell; the integer remainder stays unused at the right.
        int childSize = ((widthSize - horizontalSpace) - (mSpan - 1) * mHorizontalSpace) / mSpan;  //总宽除去横向间隔
        int itemCount = Math.min(getChildCount(), mMaxItem);
        if (itemCount <= 0) {
            setMeasuredDimension(0, 0);
            return;
        }

        int lines = 0;
        for (int i = 0; i < itemCount; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                break;
            }

            // Counts visible children, not rows; the row count is derived from it below.
            lines++;

            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                child.setLayoutParams(new LayoutParams(childSize, childSize));
            } else {
                lp.width = childSize;
                lp.height = childSize;
            }

            int childSpec = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
            measureChild(child, childSpec, childSpec);   //使子View宽高等比
        }

        //根据并列的View数，计算这个grid需要的高度
        int rows = lines % mSpan == 0 ? lines / mSpan : lines / mSpan + 1;
        // For example, 7 visible children with mSpan 3 give 3 rows, so the height is 3 * 313 plus
        // (7 - 1) / 3 = 2 vertical gaps, one gap fewer than rows.
        int gridHeight = rows * childSize;
        gridHeight += mVerticalSpace * ((lines - 1) / mSpan);

        setMeasuredDimension(widthSize, gridHeight);
    }

    /**
     * Existing children are reused as convert views, missing ones are created, and surplus ones
     * are hidden rather than removed so they can be reused later; all getView and hideView calls
     * sit between startResetLayout and endResetLayout.
     */
    protected void resetLayout() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.startResetLayout();
        int childCount = Math.min(mAdapter.getCount(), mMaxItem);
        int currentChildCount = getChildCount();

        if (currentChildCount < childCount) {
            for (int i = 0; i < currentChildCount; i++) {
                View view = getChildAt(i);
                view.setVisibility(View.VISIBLE);
                mAdapter.getView(i, view, this);
            }

            int addedChildCount = childCount - currentChildCount;
            for (int i = 0; i < addedChildCount; i++) {
                View convertView = mAdapter.getView(i + currentChildCount, null, this);
                addView(convertView);
            }
        } else if (currentChildCount == childCount) {
            for (int i = 0; i < currentChildCount; i++) {
                View view = getChildAt(i);
                view.setVisibility(View.VISIBLE);
                mAdapter.getView(i, view, this);
            }
            requestLayout();
        } else {
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                view.setVisibility(View.VISIBLE);
                mAdapter.getView(i, view, this);
            }

            // Surplus children go GONE from index childCount onward, which keeps the visible ones
            // contiguous at the front, as onMeasure and onLayout expect.
            int hideChildCount = currentChildCount - childCount;
            for (int i = 0; i < hideChildCount; i++) {
                View view = getChildAt(i + childCount);
                view.setVisibility(View.GONE);
                mAdapter.hideView(i + childCount, view, this);
            }
            requestLayout();
        }
        mAdapter.endResetLayout();
    }

    public void setAdapter(BaseGridLayoutAdapter adapter) {
        // The old adapter is dropped before the null check, so passing null leaves the grid
        // without an adapter and then throws.
        if (mAdapter != null && mObserver != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mAdapter = null;
            mObserver = null;
        }

        if (adapter == null) {
            throw new NullPointerException("adapter is null");
        }

        mAdapter = adapter;
        resetLayout();

        mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                resetLayout();
            }
        };
        mAdapter.registerDataSetObserver(mObserver);
    }

    public void updateParms(int span, int horizontalSpace, int verticalSpace, int maxItem) {
        mSpan = span;
        mHorizontalSpace = horizontalSpace;
        mVerticalSpace = verticalSpace;
        mMaxItem = maxItem;
        invalidate();
    }
}
