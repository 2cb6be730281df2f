/*
 * Shows up to mMaxItem user avatars as round images in a grid of mSpan columns. setMicUsers stores
 * the list of image paths and, for lists of three or more, clears the children and adds one image
 * child per entry through computeChild. onMeasure turns each child into a square that splits the
 * padded width into mSpan columns, and derives the view height from the row count. onLayout then
 * places the children row by row and loads each avatar from the list entry at the same index.
 */
package com.ximalaya.ting.android.sea.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.sea.R;

import java.util.ArrayList;

/**
 * 麦位用户头像视图
 */
public class HallMicUserLayout extends ViewGroup {

    /**
     * Image paths, one per avatar, read by index in onLayout; a null list counts as empty.
     */
    private ArrayList<String> mMicUsers;
    protected int mSpan = 2;// 列数
    protected int mHorizontalSpace = 20;// 水平间距
    protected int mVerticalSpace = 20;// 垂直间距
    /**
     * Children past this count are neither measured nor laid out, even when computeChild has added
     * more.
     */
    protected int mMaxItem = 4;// 最多显示的成员数

    public HallMicUserLayout(Context context) {
        super(context, null);
        init();
    }

    public HallMicUserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }

    private void computeChild() {
        // With no data the view is hidden and keeps whatever children it already has.
        if (getDataCount() <= 0) {
            setVisibility(View.INVISIBLE);
            return;
        }

        int count = getDataCount();
        int childCount = getChildCount();
        // Only adds views and never removes surplus ones; because setMicUsers clears all children
        // first, the child count ends equal to the list size.
        if (count > childCount) {
            for (int i = 0; i < count - childCount; i++) {
                addView(newItemView());
            }
        }

        // Detached views skip the request; they get a layout pass once attached.
        if (ViewCompat.isAttachedToWindow(this)) {
            requestLayout();
        }
    }

    private int getDataCount() {
        if (mMicUsers != null) {
            return mMicUsers.size();
        }

        return 0;
    }

    private View newItemView() {
        RoundImageView imageView = new RoundImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = Math.min(getChildCount(), mMaxItem);
        if (childCount <= 0) {
            return;
        }

        // y starts at 0, so top padding is not applied; only left padding offsets each row.
        int x = getPaddingLeft(), y = 0;
        int childWidth;
        int childHeight;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // The first GONE child ends the pass, so no child after it is placed.
            if (child.getVisibility() == GONE) {
                break;
            }

            if (child instanceof ImageView) {
                String path = null;
                // Children past the end of the list get a null path, with the empty-mic drawable
                // passed as the default image.
                if (mMicUsers != null && i < mMicUsers.size()) {
                    path = mMicUsers.get(i);
                }
                // Images are loaded on every layout pass, so paths stored without a rebuild still
                // show once a layout pass runs.
                ImageManager.from(getContext()).displayImage((ImageView) child, path, R.drawable.sea_img_hall_mic_empty);
            }
            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();
            child.layout(x, y, x + childWidth, y + childHeight);
            x += (childWidth + mHorizontalSpace);

            // Wraps after every mSpan children: with mSpan 2, children 0 and 1 share the first row
            // and child 2 starts the next row at the left padding.
            if ((i + 1) % mSpan == 0) {
                x = getPaddingLeft();
                y += (childHeight + mVerticalSpace);
            }
        }
    }

    private void measureOneChild(int widthMeasureSpec, int heightMeasureSpec) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size set here stands when there is no data.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getDataCount() <= 0) {
            return;
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);
        final int calWidth = width - getPaddingLeft() - getPaddingRight();

        // Example: width 400, no padding, mSpan 2 and spacing 20 give (400 - 20) / 2 = 190 per
        // item.
        final int itemWidth = (calWidth - mHorizontalSpace * (mSpan - 1)) / mSpan;
        final int childCount = getChildCount();
        final int dataCount = getDataCount();

        final int childNumber = Math.min(childCount, mMaxItem);

        if (childNumber <= 0) {
            return;
        }

        int realChildCount = 0;
        for (int i = 0; i < childNumber; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                break;
            }

            realChildCount ++;

            LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                // Each child is forced to a square of itemWidth on both axes.
                child.setLayoutParams(new LayoutParams(itemWidth, itemWidth));
            } else {
                lp.width = itemWidth;
                lp.height = itemWidth;
            }

            if (child instanceof RoundImageView) {
                ((RoundImageView) child).setCornerRadius(itemWidth);
            }

            int widthSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
            measureChild(child, widthSpec, widthSpec);
        }

        // Rows are the ceiling of realChildCount / mSpan, and spacing is added only between rows:
        // 3 children, mSpan 2 and itemWidth 190 give 2 rows and a height of 190 * 2 + 20 * 1 =
        // 400.
        int totalRow = realChildCount % mSpan == 0 ? realChildCount / mSpan : realChildCount / mSpan + 1;
        int height = itemWidth * totalRow + mVerticalSpace * ((realChildCount - 1) / mSpan);

        // The height leaves out top and bottom padding.
        setMeasuredDimension(width, height);
    }

    /**
     * 用户数据有更新时调用
     */
    public void setMicUsers(ArrayList<String> members) {
        this.mMicUsers = members;
        // Lists with fewer than three entries are stored without touching the children or
        // requesting layout.
        if (mMicUsers != null && members.size() >= 3) {
            removeAllViews();
            computeChild();
        }
    }
}
