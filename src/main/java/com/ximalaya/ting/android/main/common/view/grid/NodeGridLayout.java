/*
 * Shows the adapter's pictures in one of three fixed arrangements chosen by the adapter count: one
 * picture sized from its aspect ratio and shifted by a left margin, two equal squares side by
 * side, or, for three or more, a large square with two small squares stacked to its right.
 * resetLayout first fills mRules with a per-position rule, then syncs children with the adapter,
 * passing each rule to getView. onMeasure and onLayout take the count from the adapter rather than
 * from the children, so they depend on resetLayout having created the first children beforehand.
 */
package com.ximalaya.ting.android.main.common.view.grid;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.main.common.model.dynamic.item.PictureNode;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * picture display class.
 */
public class NodeGridLayout extends MultiRuleGridLayout {
    protected BaseGridLayoutAdapter mAdapter;
    protected DataSetObserver mObserver;
    /**
     * Computed at construction from the context; it shifts the lone picture in the one-picture
     * case and is added to that case's measured width.
     */
    protected int singlePicMargin = BaseUtil.dp2px(getContext(), 15f); //1张图的左边距
    protected int mTopViewSize;
    protected int mTopViewWidth;
    /**
     * Maps a position to its display rule; resetLayout fills it and getDisplayRule reads it,
     * returning -1 for positions without an entry.
     */
    protected ArrayMap<Integer, Integer> mRules = new ArrayMap<>();//一个自定义布局规则实体

    public NodeGridLayout(Context context) {
        this(context, null);
    }

    public NodeGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NodeGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public BaseGridLayoutAdapter getAdapter() {
        return mAdapter;
    }


    @Override
    protected int getDisplayRule(int position) {
        Integer t = mRules.get(position);
        int rule = t != null ? t : -1;
        return rule;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAdapter != null)
            mAdapter.onAttachedToWindow();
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
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        // An empty adapter makes the whole view GONE and no child is placed.
        if (count <= 0) {
            setVisibility(GONE);
            return;
        }
        // Children are read by index without a null check, so the first one, two or three must
        // already exist, which resetLayout provides when mMaxItem is at least that count.
        if (1 == count) {
            View child = getChildAt(0);
            child.layout(singlePicMargin, 0, singlePicMargin + child.getMeasuredWidth(), child.getMeasuredHeight());
        } else if (2 == count) {
            View child = getChildAt(0);

            //顶部
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            View view1 = getChildAt(1);
            // Children are measured square, so the measured height also serves as the width for
            // the right edge.
            view1.layout(child.getMeasuredWidth() + mHorizontalSpace, 0, child.getMeasuredWidth() + mHorizontalSpace + view1.getMeasuredHeight(), view1.getMeasuredHeight());
        } else {
            View child = getChildAt(0);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            View view1 = getChildAt(1);
            view1.layout(child.getMeasuredWidth() + mHorizontalSpace, 0, child.getMeasuredWidth() + mHorizontalSpace + view1.getMeasuredHeight(), view1.getMeasuredHeight());
            View view2 = getChildAt(2);
            // The third picture sits one vertical gap below the second, and its bottom edge is
            // aligned with the first picture's bottom; for a 660 px first square and a 330 px
            // second, it spans from 330 + gap to 660.
            view2.layout(child.getMeasuredWidth() + mHorizontalSpace, view1.getMeasuredHeight() + mVerticalSpace, child.getMeasuredWidth() + mHorizontalSpace + view2.getMeasuredHeight(), child.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int count = 0;
        if (mAdapter != null)
            count = mAdapter.getCount();
        // Without data the size from super.onMeasure is kept and no child is measured.
        if (count <= 0)
            return;
        int targetWidth = MeasureSpec.getSize(widthMeasureSpec);
        int itemWidth;
        if (1 == count) {
            // The cast requires the adapter's first item to be a PictureNode; any other type
            // throws a ClassCastException.
            PictureNode node = (PictureNode) mAdapter.getItem(0);
            View child = getChildAt(0);

            int topMaxHeight = BaseUtil.dp2px(getContext(), 375f);
            // Pictures at least 3 times taller than wide get half of topMaxHeight as their width;
            // others keep their aspect ratio at that height. With topMaxHeight 1000 px, 800 x 1200
            // gives 666 px and 400 x 1600 gives 500 px.
            int multiple = node.height * 1.0f / node.width >= 3 ? topMaxHeight / 2 : (int) (topMaxHeight * node.width * 1.0f / node.height);

            int topViewWidth = BaseUtil.getScreenWidth(getContext()) - singlePicMargin;
            // The width is capped at screen width minus margin: a 2000 x 1000 picture wants 2000
            // px but gets 1080 - 45 = 1035 on a 1080 px screen with a 45 px margin.
            if (multiple >= topViewWidth) {
                multiple = topViewWidth;
            }

            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                child.setLayoutParams(new ViewGroup.LayoutParams(multiple, topMaxHeight));
            } else {
                lp.width = multiple;
                lp.height = topMaxHeight;
            }
            int childSpec = MeasureSpec.makeMeasureSpec(multiple, MeasureSpec.EXACTLY);
            int childSpec1 = MeasureSpec.makeMeasureSpec(topMaxHeight, MeasureSpec.EXACTLY);
            measureChild(child, childSpec, childSpec1);   //按图片比例计算出的宽、固定高度测量子View
            itemWidth = multiple;
            // The view wraps the single picture: its width is the left margin plus the picture
            // width, and itemWidth is reused as the measured height.
            targetWidth = singlePicMargin + itemWidth;
            itemWidth = topMaxHeight;
        } else if (2 == count) {
            // For example, 1000 px wide, no padding and a 10 px gap give two 495 px squares, and
            // the measured height becomes 495.
            itemWidth = (targetWidth - getPaddingLeft() - getPaddingRight() - mHorizontalSpace) / 2;
            for(int i = 0; i < 2; i++) {
                View child = getChildAt(i);
                if (child == null || child.getVisibility() == GONE) {
                    break;
                }
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    child.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemWidth));
                } else {
                    lp.width = itemWidth;
                    lp.height = itemWidth;
                }
                int childSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
                measureChild(child, childSpec, childSpec);   //使子View宽高等比
            }
        } else {
            // realWidth is split 2:1 between the large square and a column of small squares, so
            // 990 px gives 660 and 330. The measured height is the large square's size, and it
            // stays 0 if the first child is missing or GONE.
            int realWidth = targetWidth - getPaddingLeft() - getPaddingRight() - mHorizontalSpace;
            itemWidth = 0;
            for(int i = 0; i < 3; i++) {
                View child = getChildAt(i);
                if (child == null || child.getVisibility() == GONE) {
                    break;
                }
                if (i == 0) {
                    itemWidth = realWidth * 2 / 3;
                    ViewGroup.LayoutParams lp = child.getLayoutParams();
                    if (lp == null) {
                        child.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemWidth));
                    } else {
                        lp.width = itemWidth;
                        lp.height = itemWidth;
                    }
                    int childSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
                    int childSpec2 = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
                    measureChild(child, childSpec, childSpec2);   //使子View宽高等比
                } else {
                    ViewGroup.LayoutParams lp = child.getLayoutParams();
                    if (lp == null) {
                        child.setLayoutParams(new ViewGroup.LayoutParams(realWidth / 3, realWidth / 3));
                    } else {
                        lp.width = realWidth / 3;
                        lp.height = lp.width;
                    }
                    int childSpec = MeasureSpec.makeMeasureSpec(realWidth / 3, MeasureSpec.EXACTLY);
                    measureChild(child, childSpec, childSpec);   //使子View宽高等比
                }
            }
        }
        // For one picture this is margin plus picture width by topMaxHeight; otherwise it is the
        // full width by the square size.
        setMeasuredDimension(targetWidth, itemWidth);
    }

    /**
     * 重新设置mRules，并按新的数据刷新子view
     */
    @Override
    protected void resetLayout() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.startResetLayout();
        int childCount = mAdapter.getCount();

        // Rules come from the full adapter count before the mMaxItem cap, and mSpan must be
        // nonzero. With mSpan 3, 4 items give right = 1, so position 0 gets rule 2; 8 items give
        // right = 2, so positions 0 and 1 get rule 1; 6 items give all 0.
        int right = childCount % mSpan;
        //不足一整行的view个数，比如3列7个view，余1个
        for (int i = 0; i < childCount; i++) {
            if (i < right) {
                mRules.put(i, right == 1 ? 2 : 1);
            } else {
                mRules.put(i, 0);
            }
        }

        // Map entries are overwritten but never cleared, so positions beyond a shrunken count keep
        // their old rules; only positions below the capped count are queried below.
        childCount = Math.min(childCount, mMaxItem);
        int currentChildCount = getChildCount();

        // This follows the nine-grid's reuse, create and hide sync, except that each getView call
        // also gets its position's rule.
        if (currentChildCount < childCount) {
            for (int i = 0; i < currentChildCount; i++) {
                View view = getChildAt(i);
                view.setVisibility(View.VISIBLE);
                mAdapter.getView(i, view, this, getDisplayRule(i));
            }

            int addedChildCount = childCount - currentChildCount;
            for (int i = 0; i < addedChildCount; i++) {
                int position = i + currentChildCount;
                View convertView = mAdapter.getView(position, null, this, getDisplayRule(position));
                addView(convertView);
            }
        } else if (currentChildCount == childCount) {
            for (int i = 0; i < currentChildCount; i++) {
                View view = getChildAt(i);
                view.setVisibility(View.VISIBLE);
                mAdapter.getView(i, view, this, getDisplayRule(i));
            }
            requestLayout();
        } else {
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                view.setVisibility(View.VISIBLE);
                mAdapter.getView(i, view, this, getDisplayRule(i));
            }

            int hideChildCount = currentChildCount - childCount;
            for (int i = 0; i < hideChildCount; i++) {
                int position = i + childCount;
                View view = getChildAt(position);
                view.setVisibility(View.GONE);
                mAdapter.hideView(position, view, this);
            }
            requestLayout();
        }
        mAdapter.endResetLayout();
    }

    @Override
    public void setAdapter(BaseGridLayoutAdapter adapter) {
        // The old adapter is unregistered and dropped before the null check, so a null argument
        // leaves the view without an adapter and then throws.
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

    @Override
    public void updateParms(int span, int horizontalSpace, int verticalSpace, int maxItem) {
        mSpan = span;
        mHorizontalSpace = horizontalSpace;
        mVerticalSpace = verticalSpace;
        mMaxItem = maxItem;
        invalidate();
    }
}
