/*
 * Places one avatar per user in up to four rows with random jitter. setUsers replaces all children
 * with new BallAvatarView instances, each tagged with its BallUserInfo, and picks the row count.
 * onMeasure splits the padded height into equal rows. onLayout walks the children in index order,
 * putting one child in row one, two in row two, three in row three and the rest in the last row.
 * Each onLayout call draws fresh random offsets, so avatars move whenever layout runs.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2.ball;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.sea.R;

import java.util.ArrayList;
import java.util.Random;

public class SpaceMeetBall extends ViewGroup {

    /**
     * Children created by the last successful setUsers call, in the same order as the users.
     */
    protected ArrayList<BallAvatarView> avatarViews;
    /**
     * rowCount and avatarSize (30dp in pixels) are set by setUsers and rowHeight by onMeasure;
     * each stays zero until then.
     */
    protected int rowCount, rowHeight, avatarSize;
    protected Random random = new Random();

    public SpaceMeetBall(Context context) {
        super(context);
    }

    public SpaceMeetBall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsers(ArrayList<BallUserInfo> users) {
        // A null or empty list returns early and keeps the current children.
        if (users == null || users.isEmpty()) {
            return;
        }
        avatarSize = BaseUtil.dp2px(getContext(), 30);

        // Old avatars are dropped before rebuilding, so child index matches user index.
        removeAllViews();

        avatarViews = new ArrayList<>(users.size());
        for (int i = 0; i < users.size(); i++) {
            BallAvatarView view = new BallAvatarView(getContext());
            avatarViews.add(view);
            view.setTag(R.id.framework_view_holder_data, users.get(i));
            // Each child is avatarSize square; onLayout sizes children from avatarSize directly,
            // not from measured sizes.
            addView(view, new RelativeLayout.LayoutParams(avatarSize, avatarSize));
        }
        // One row for the first user, two for up to 3, three for up to 6, four for more.
        rowCount = users.size() <= 1 ? 1 : users.size() <= 3 ? 2 : users.size() <= 6 ? 3 : 4;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height minus vertical padding, split equally; for example, 400px tall with no padding
        // and four rows gives a rowHeight of 100.
        rowHeight = (int) ((getMeasuredHeight() * 1.0f - getPaddingTop() - getPaddingBottom()) / rowCount);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            measureChild(child, MeasureSpec.AT_MOST, MeasureSpec.AT_MOST);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Offset that centres an unjittered avatar in its row: with rowHeight 100 and avatarSize
        // 90 it is 5, and offsetY then adds 0 to 89.
        int rowY = (rowHeight - avatarSize) / 2;
        int count = getChildCount();

        // Each loop resumes from i where the previous one stopped. With no children no loop runs,
        // so nextInt never sees the zero avatarSize that exists before setUsers.
        int i = 0;
        // Row one holds only child 0, starting a third of the width in and shifted right by 0 to
        // avatarSize-1 pixels.
        int start = getMeasuredWidth() / 3;
        for (; i < 1 && i < count; i++) {
            View last = getChildAt(i);
            int offsetY = random.nextInt(avatarSize);
            int offsetX = random.nextInt(avatarSize);
            last.layout(getPaddingLeft() + start + offsetX, getPaddingTop() + rowY + offsetY,
                    getPaddingLeft() + start + avatarSize + offsetX, getPaddingTop() + rowY + avatarSize + offsetY);
            start += getMeasuredWidth() / 4;
        }
        rowY += rowHeight;

        start = 0;
        // Row two holds children 1 and 2 at 0 and at a third of the width, with up to twice
        // avatarSize of horizontal jitter.
        for (; i < 3 && i < count; i++) {
            int offsetY = random.nextInt(avatarSize);
            int offsetX = random.nextInt(avatarSize * 2);

            View last = getChildAt(i);
            last.layout(getPaddingLeft() + start + offsetX, getPaddingTop() + rowY + offsetY,
                    getPaddingLeft() + start + avatarSize + offsetX, getPaddingTop() + rowY + avatarSize + offsetY);
            start += getMeasuredWidth() / 3;
        }

        rowY += rowHeight;
        start = 0;
        // Row three holds children 3 to 5 at 0, one third and two thirds of the width.
        for (; i < 6 && i < count; i++) {
            int offsetY = random.nextInt(avatarSize);
            int offsetX = random.nextInt(avatarSize);
            View last = getChildAt(i);
            last.layout(getPaddingLeft() + start + offsetX, getPaddingTop() + rowY + offsetY,
                    getPaddingLeft() + start + avatarSize + offsetX, getPaddingTop() + rowY + avatarSize + offsetY);
            start += getMeasuredWidth() / 3;
        }

        rowY += rowHeight;
        // The last row takes every remaining child, starting a quarter of the width in and
        // stepping by a quarter, giving left edges of w/4, w/2, 3w/4, w and so on.
        start = getMeasuredWidth() / 4;

        for (; i < count; i++) {
            View last = getChildAt(i);

            int offsetY = random.nextInt(avatarSize);
            int offsetX = random.nextInt(avatarSize);
            last.layout(getPaddingLeft() + start + offsetX, getPaddingTop() + rowY + offsetY,
                    getPaddingLeft() + start + avatarSize + offsetX, getPaddingTop() + rowY + avatarSize + offsetY);
            start += getMeasuredWidth() / 4;
        }
    }
}
