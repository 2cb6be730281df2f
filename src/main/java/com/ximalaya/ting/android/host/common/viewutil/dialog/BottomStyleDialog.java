/*
 * A full-width dialog anchored to the bottom of the screen that lists DialogItems as text rows
 * inside a container, plus a close button. onCreate sets the window attributes and inflates the
 * layout. onStart then calls refreshItems, which adds or removes row views until there is one per
 * item, then binds text, color, divider and a click listener to each. The item list is held by
 * reference, so changes to it show on the next start.
 */
package com.ximalaya.ting.android.host.common.viewutil.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.common.viewutil.DPUtil;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.remotelog.RemoteLogAspect;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BottomStyleDialog extends XmBaseDialog {
    private static JoinPoint.StaticPart printStackTraceJoinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Null until setItems is called; refreshItems treats null the same as an empty list.
     */
    @NonNull
    protected ArrayList<DialogItem> items;
    /**
     * Row views kept parallel to items after refreshItems: the view at index i shows the item at
     * index i.
     */
    protected ArrayList<TextView> itemViews;
    protected LinearLayout container;
    protected TextView closeButton;

    protected OnItemClickListener itemClickListener;

    // Static part of the join point reported around printStackTrace in removeViewSafely
    private static void initJoinPoints() {
        Factory factory = new Factory("BottomStyleDialog.java", BottomStyleDialog.class);
        printStackTraceJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 239);
    }

    public void setItems(@NonNull ArrayList<DialogItem> items) {
        this.items = items;
    }

    /**
     * Detaches every row from its parent, then empties the list so the next refresh creates rows
     * from scratch.
     */
    protected void removeItemViews() {
        if (itemViews != null && itemViews.size() > 0) {
            for (TextView TextView : itemViews) {
                removeViewSafely(TextView);
            }
            itemViews.clear();
        }
    }

    /**
     * Rows start white, 16sp and centred, with 14dp top and bottom padding. bindItemView may then
     * replace the text color.
     */
    protected TextView createItemView() {
        TextView itemView = new BottomLineTextView(getContext());
        itemView.setTextColor(Color.WHITE);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        itemView.setGravity(Gravity.CENTER);
        itemView.setPadding(0, DPUtil.dipToPx(getContext(), 14), 0, DPUtil.dipToPx(getContext(), 14));
        return itemView;
    }

    protected void bindItems() {
        // Requires both lists to be present and equal in size, which refreshItems ensures just
        // before calling; otherwise it throws.
        if (items == null || itemViews == null || items.size() != itemViews.size())
            throw new RuntimeException("updateChild params error");
        int length = items.size();
        for (int i = 0; i < length; i++) {
            DialogItem item = items.get(i);
            TextView TextView = itemViews.get(i);
            // Only the last row is flagged, so every row except the last gets a divider.
            bindItemView(TextView, item, i == length - 1);
            // Each row gets a fresh listener holding this dialog and the row's position.
            TextView.setOnClickListener(new ItemClickListener(this, i));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window;
        if ((window = getWindow()) != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams attributes;
            attributes = window.getAttributes();
            // Full screen width with height fitted to the content, pinned to the bottom, with its
            // own enter and exit animation style.
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.windowAnimations = R.style.BottomStyleDialogAnimation;
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);
        }
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.main_layout_close_dialog);
        // The layout must contain these ids with these view types, or the casts or the listener
        // calls fail.
        container = (LinearLayout) findViewById(R.id.host_conch_dialog_layout);
        // A tap on the container's own area dismisses the dialog; taps on rows go to the row
        // listeners instead.
        container.setOnClickListener(new DismissClickListener(this));

        closeButton = (TextView) findViewById(R.id.host_conch_dialog_close);
        closeButton.setOnClickListener(new DismissOnClickListener(this));

        // Two separate but identical drawables are built because a Drawable keeps a single set of
        // bounds and cannot be shared between two views of different sizes.
        GradientDrawable bgOfCancel = DrawableUtil.newShapeBuilder()
                .setColor(Color.WHITE)
                .setCornerRadius((float) BaseUtil.dp2px(getContext(), 8))
                .build();
        container.setBackground(bgOfCancel);

        GradientDrawable drawableOfCancel = DrawableUtil.newShapeBuilder()
                .setColor(Color.WHITE)
                .setCornerRadius((float) BaseUtil.dp2px(getContext(), 8))
                .build();
        closeButton.setBackground(drawableOfCancel);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, after onCreate has set up container, so items changed while the
        // dialog was hidden appear when it is shown again.
        refreshItems();
    }

    @Override
    public void show() {
        super.show();
    }

    public static class DialogItem {
        public String text;
        public int textColor = BottomDialogBuilder.COLOR_BLUE;
        public int backgroundColor = BottomDialogBuilder.COLOR_NONE;

        public DialogItem(String text) {
            this.text = text;
        }

        /**
         * Equality and hash use only the text, so two items with the same text but different
         * colors are equal. A null text makes either method throw NullPointerException.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || DialogItem.class != o.getClass()) return false;
            DialogItem that = (DialogItem) o;
            return text.equals(that.text);
        }

        @Override
        public int hashCode() {
            return text.hashCode();
        }

        public DialogItem(String text, int textColor) {
            this.text = text;
            this.textColor = textColor;
        }

        public DialogItem(String text, int textColor, int backgroundColor) {
            this.text = text;
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    protected void refreshItems() {
        // An empty or null list removes all rows and skips binding.
        if (items == null || items.size() <= 0) {
            removeItemViews();
            return;
        }
        if (itemViews == null) {
            itemViews = new ArrayList<>();
        }
        // For example, 5 items and 3 rows give a diff of 2, so two rows are created and appended;
        // 2 items and 5 rows give a diff of −3.
        int diff = items.size() - itemViews.size();
        if (diff > 0) {
            for (int i = 0; i < diff; i++) {
                TextView itemView = createItemView();
                container.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                itemViews.add(itemView);
            }
        } else if (diff < 0) {
            // Removal walks backwards from the last index down to items.size(), for example
            // indices 4, 3 and 2 for 5 rows and 2 items. Each remove therefore leaves the lower
            // indices unchanged.
            int start = itemViews.size() - 1;
            int end = items.size();
            for (int i = start; i >= end; i--) {
                TextView itemView = itemViews.remove(i);
                removeViewSafely(itemView);
            }
        }
        bindItems();
    }

    protected void bindItemView(TextView itemView, DialogItem item, boolean isLast) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        if (itemView instanceof BottomLineTextView) {
            BottomLineTextView BottomLineTextView = ((BottomLineTextView) itemView);
            BottomLineTextView.setLineColor(Color.parseColor("#26D8D8D8"));
            // A zero width makes BottomLineTextView skip its divider, which hides it on the last
            // row.
            BottomLineTextView.setLineWidth(isLast ? 0 : BaseUtil.dp2px(getContext(), 0.5f));
        }
        int textColor = item.textColor;
        // Zero keeps the white set in createItemView; otherwise DialogItem defaults to blue.
        if (textColor != 0) {
            itemView.setTextColor(textColor);
        }
        int backgroundColor = item.backgroundColor;
        itemView.setText(item.text);
    }

    /**
     * Returns quietly for a null or detached view. Any exception from removeView is printed and
     * reported to RemoteLogAspect, then swallowed rather than rethrown.
     */
    protected void removeViewSafely(View view) {
        if (view == null) return;
        if (view.getParent() == null) return;
        ViewGroup parent;
        if ((parent = (ViewGroup) view.getParent()) != null) {
            try {
                parent.removeView(view);
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(printStackTraceJoinPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    RemoteLogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                }
            }
        }
    }

    public BottomStyleDialog(@NonNull Context context) {
        super(context, R.style.BottomStyleDialog);
    }

    public BottomStyleDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
