/*
 * Horizontal row of text tabs, one per added item, with the tab at selectedIndex styled apart.
 * Callers add items, optionally set the index and listener, then call populate. Populate creates a
 * centered TextView with a TabClickListener for each item and posts a TabSelectRunnable to report
 * the initial selection. Clicks update selectedIndex and call refreshStyles, which matches
 * children to items by position.
 */
package com.ximalaya.ting.android.host.common.viewutil.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;

public class TabChooseView extends LinearLayout {

    /**
     * Read in readAttributes; sizes go to TextView.setTextSize and so are scaled pixels, and
     * itemMargin is in dp.
     */
    private int selectColor;
    private int normalColor;
    private int selectSize;
    private int normalSize;
    private int itemMargin;

    ArrayList<TabItem> items;
    private ArrayList<TextView> itemViews;
    /**
     * Package-visible so TabClickListener and TabSelectRunnable can read and change it; it starts
     * at 0, so the first tab is selected unless set otherwise.
     */
    int selectedIndex;
    OnItemClickListener itemClickListener;

    public static class TabItem {
        public String text;

        public TabItem(String text) {
            this.text = text;
        }
    }
    public TabChooseView(Context context) {
        super(context);
        readAttributes(null);
    }

    public TabChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    /**
     * Defaults for unset attributes: black normal color, gray selected color, sizes 12 and 15,
     * margin 20.
     */
    private void readAttributes(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.TabChooseView);
        normalColor = typedArray.getColor(R.styleable.TabChooseView_item_color_normal, Color.BLACK);
        selectColor = typedArray.getColor(R.styleable.TabChooseView_item_color_select, Color.GRAY);
        normalSize = typedArray.getInteger(R.styleable.TabChooseView_item_size_normal, 12);
        selectSize = typedArray.getInteger(R.styleable.TabChooseView_item_size_select, 15);
        itemMargin = typedArray.getInteger(R.styleable.TabChooseView_item_margin, 20);
        typedArray.recycle();
    }

    private TextView createItemView(TabItem item) {
        TextView itemView = new TextView(getContext());
        itemView.setText(item.text);
        return itemView;
    }


    public TabChooseView addItem(TabItem item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);
        return this;
    }

    public TabChooseView addItem(String title) {
        if (items == null) {
            items = new ArrayList<>();
        }
        TabItem item = new TabItem(title);
        items.add(item);
        return this;
    }

    /**
     * Only stores the index; views already built keep their styles until refreshStyles runs.
     */
    public TabChooseView setSelectedIndex(int index) {
        this.selectedIndex = index;
        if (itemViews != null && itemViews.size() <= 0) {
            return this;
        }
        return this;
    }

    public void populate() {

        // An empty or missing item list clears any tabs shown before.
        if (items == null || items.isEmpty()) {
            removeAllViews();
            return;
        }

        int currentIndex = 0;
        for (TabItem item : items) {
            TextView itemView = createItemView(item);
            styleItem(itemView,currentIndex);
            itemView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            // Every tab, the last one included, gets this right margin.
            layoutParams.rightMargin = BaseUtil.dp2px(getContext(),itemMargin);
            addView(itemView,layoutParams);
            itemView.setOnClickListener(new TabClickListener(this,currentIndex,item));
            currentIndex++;
        }
       // The post runs after populate returns, so a listener set right after populate still gets
       // the initial callback.
       post(new TabSelectRunnable(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width mode is checked. In EXACTLY mode each child's layout height becomes the
        // measured height minus vertical padding, used when the children are next measured.
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int childCount = getChildCount();
        switch (mode ) {
            case MeasureSpec.AT_MOST:
                XmLogger2.log("xm_conch","TabChooseView mode AT_MOST ");
                break;
            case MeasureSpec.EXACTLY:
                XmLogger2.log("xm_conch","TabChooseView mode EXACTLY");
                for (int i = 0; i < childCount; i++) {
                    LayoutParams layoutParams = (LayoutParams) getChildAt(i).getLayoutParams();
                    layoutParams.height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
                }
                break;
        }

    }

    private void styleItem(TextView itemView,int currentIndex) {
        // For example, with selectedIndex 1, child 1 gets selectColor and selectSize and every
        // other child the normal pair.
        if (currentIndex == selectedIndex) {
            itemView.setTextColor(selectColor);
            itemView.setTextSize(selectSize);
        } else {
            itemView.setTextColor(normalColor);
            itemView.setTextSize(normalSize);
        }
    }

    /**
     * Casts each child to TextView, so the only children should be those added by populate.
     */
    final void refreshStyles() {
        int childCount = getChildCount();
        if (childCount <= 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            styleItem((TextView) getChildAt(i),i);
        }
    }

    public TabChooseView setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }


    public interface OnItemClickListener {

        void onItemClick(int position, TabItem item);
    }
}
