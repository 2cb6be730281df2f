/*
 * The panel starts with the playing index as its choice. setResolutions builds one row per label,
 * and tapping a row records its index and dismisses the panel. When dismissed by an outside touch
 * or back, selectedIndex keeps its earlier value, so the dismiss listener sees no change.
 */
package com.ximalaya.ting.android.xmplaysdk.video.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Side panel listing the resolutions; choosing one dismisses it, and the owner reads the choice in
 * its dismiss listener.
 */
public class ResolutionChooseDialog extends PopupWindow {
    private final Context context;
    private final LinearLayout container;
    private final int playingIndex;
    private int selectedIndex;

    public ResolutionChooseDialog(Context context, int playingIndex) {
        super(context);
        this.context = context;
        this.playingIndex = playingIndex;
        this.selectedIndex = playingIndex;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        setContentView(container);
        // The width is a fixed 160dp, while the height is the full screen.
        setWidth((int) (160 * context.getResources().getDisplayMetrics().density));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0xCC000000));
        // Focusable lets the panel take the back key and touches, so back closes it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // Only the row matching the index is highlighted. Before setResolutions there are no rows,
        // so the index is only stored, and an index out of range highlights nothing.
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(i == selectedIndex ? 0xFFF86442 : Color.WHITE);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public ResolutionChooseDialog setResolutions(List<String> resolutions) {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        container.removeAllViews();
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < resolutions.size(); i++) {
            final int index = i;
            TextView item = new TextView(context);
            item.setText(resolutions.get(i));
            item.setTextSize(16);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> {
                setSelectedIndex(index);
                dismiss();
            });
            container.addView(item);
        }
        // This reapplies the stored choice to the freshly built rows. It returns this so calls can
        // be chained.
        setSelectedIndex(selectedIndex);
        return this;
    }
}
