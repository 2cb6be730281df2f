/*
 * Builds a small popup menu of text items below an anchor view. The constructor inflates the root
 * layout through the inflater aspect and gives the item container a white rounded background.
 * Items become TextViews tagged with their position and item, and show() reuses one PopupWindow,
 * rebuilds the views from items and places the menu centered under the anchor. A click passes
 * through the tracing aspects into onItemClicked, which dismisses the popup and reports the item
 * to the listener. setAnchorView must come before show, which reads the anchor's position.
 */
package com.ximalaya.ting.android.host.common.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.util.view2.DrawableUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;

public class BaseActionWindow implements View.OnClickListener {
    protected View anchorView;
    /**
     * Null until addItem or setItems is called; refreshItems then simply builds no views.
     */
    protected ArrayList<ActionWindowItem> items;
    protected Object data;
    protected IOptionItemClickListener itemClickListener;
    protected Activity activity;
    protected LinearLayout rootLayout;
    protected LinearLayout itemContainer;
    protected PopupWindow popupWindow;

    public BaseActionWindow(Activity activity) {
        try {
            this.activity = activity;
            LayoutInflater inflater = LayoutInflater.from(activity);
            int layoutId = R.layout.host_layout_conch_seat_action;
            // The join point describes this inflate call for the aspect, and the closure carries
            // the same arguments so the aspect can reach inflateView.
            JoinPoint joinPoint = Factory.makeJP(inflateJoinPoint, this, inflater,
                    Conversions.intObject(layoutId), null);
            // The layout's root must be a LinearLayout; with a null parent, inflate returns that
            // root unattached.
            rootLayout = (LinearLayout) LayoutInflaterAspect.getInstance().
                    aroundInflate(new ActionWindowInflateClosure(
                            new Object[]
                                    {this,
                                            inflater,
                                            Conversions.intObject(layoutId),
                                            null,
                                            joinPoint}).linkClosureAndJoinPoint(4112));
            itemContainer = rootLayout.findViewById(R.id.host_conch_seat_action_layout);
            GradientDrawable normalDrawable = DrawableUtil.createGradientDrawable(Color.WHITE,
                    BaseUtil.dp2px(this.activity, 10));

            itemContainer.setBackground(normalDrawable);

            BaseUtil.dp2px(this.activity, 10);
        } catch (Throwable throwable) {
            // Rethrows the original throwable unchanged, checked ones included, instead of
            // wrapping it.
            throw rethrow(throwable);
        }
    }

    static final View inflateView(BaseActionWindow actionWindow,
                                  LayoutInflater inflater,
                                  int resource,
                                  ViewGroup root,
                                  JoinPoint joinPoint) {
        return inflater.inflate(resource, root);
    }

    @Override
    public void onClick(final View v) {
        // The click passes through the tracing aspects before onItemClicked runs
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new ActionWindowClickClosure(
                    new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The window is dismissed on every click, but the listener is called only when both tags hold
     * the types set by addItemView.
     */
    static final void onItemClicked(BaseActionWindow actionWindow, View view, JoinPoint joinPoint) {
        Object positionObj = view.getTag(R.id.framework_view_holder_position);
        Object dataObj = view.getTag(R.id.framework_view_holder_data);
        actionWindow.dismiss();
        if (positionObj instanceof Integer && dataObj instanceof ActionWindowItem) {
            if (actionWindow.itemClickListener != null) {
                actionWindow.itemClickListener.onSeatActionPopItemClick(actionWindow,
                        (int) positionObj,
                        (ActionWindowItem) dataObj);
            }
        }
    }

    /**
     * The first add creates the list. Later adds skip items equal to an existing one, and each
     * accepted item gets its view at once.
     */
    protected void addItem(ActionWindowItem item) {
        if (items == null) {
            items = new ArrayList<>();
            items.add(item);
            addItemView(item);
            return;
        }

        if (!items.contains(item)) {
            items.add(item);
            addItemView(item);
        }
    }

    protected void addTextItem(String name) {
        ActionWindowItem actionWindowItem = new ActionWindowItem();
        actionWindowItem.text = name;
        addItem(actionWindowItem);
    }

    protected void addItemView(ActionWindowItem item) {

        TextView textView = new TextView(activity);
        // The child count before adding becomes the index, so items are numbered 0, 1, 2 in
        // container order.
        textView.setTag(R.id.framework_view_holder_position, itemContainer.getChildCount());
        textView.setTag(R.id.framework_view_holder_data, item);

        int itemPadding10 = BaseUtil.dp2px(activity, 10);
        int itemPadding12 = BaseUtil.dp2px(activity, 10);

        textView.setText(item.text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setPadding(itemPadding10, itemPadding12, itemPadding10, itemPadding12);
        textView.setOnClickListener(this);

        itemContainer.addView(textView);

        // All backgrounds are reassigned so that only the last row lacks the underline; adding a
        // third row gives rows 0 and 1 the underline and clears row 2.
        int count = itemContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = itemContainer.getChildAt(i);
            if (i != count - 1) {
                view.setBackgroundResource(R.drawable.host_underline_bdbdbdbd);
            } else {
                view.setBackground(null);
            }
        }
    }

    protected void refreshItems() {
        // Clearing first keeps views already made by addItem from appearing twice after show.
        itemContainer.removeAllViews();
        if (items != null) {
            for (ActionWindowItem item : items) {
                addItemView(item);
            }
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void show() {
        // The same 80dp width sizes the popup and centers it under the anchor.
        int width = BaseUtil.dp2px(activity, 80);
        // The popup is configured only on first show; later calls just refresh items and
        // reposition.
        if (popupWindow == null) {
            popupWindow = new PopupWindow();
            popupWindow.setAnimationStyle(R.style.host_popup_window_animation_fade);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setContentView(rootLayout);
            popupWindow.setWidth(width);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
        }
        refreshItems();
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // For example, an anchor at x=100 that is 200px wide, with width 160px at density 2, gives
        // x = 100 + (200 - 160) / 2 = 120; y sits 8dp below the anchor's bottom.
        int x = location[0] + (anchorView.getWidth() - width) / 2;
        int y = location[1] + anchorView.getHeight() + BaseUtil.dp2px(activity, 8);
        JoinPoint joinPoint = Factory.makeJP(showJoinPoint, this, popupWindow,
                new Object[]{anchorView,
                        Conversions.intObject(Gravity.NO_GRAVITY),
                        Conversions.intObject(x),
                        Conversions.intObject(y)});
        // The finally block reports the show to the tracing agent even if showAtLocation throws.
        try {
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
        } finally {
            PluginAgent.aspectOf().afterShowAtLocation(joinPoint);
        }

    }

    public BaseActionWindow setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        return this;
    }

    /**
     * Replaces the list reference without filtering duplicates; no views are made until show calls
     * refreshItems.
     */
    public BaseActionWindow setItems(ArrayList<ActionWindowItem> items) {
        this.items = items;
        return this;
    }

    public BaseActionWindow setData(Object data) {
        this.data = data;
        return this;
    }

    public Object getData() {
        return data;
    }

    public BaseActionWindow setItemClickListener(IOptionItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * Does nothing when the popup was never created or is already hidden.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Filled once by the static initializer, before any instance exists, for use by the
     * constructor, onClick and show.
     */
    private static JoinPoint.StaticPart inflateJoinPoint = null;
    private static JoinPoint.StaticPart clickJoinPoint = null;
    private static JoinPoint.StaticPart showJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The factory records the source name and class that the join point signatures below refer
        // to.
        Factory joinPointFactory = new Factory("BaseActionWindow.java", BaseActionWindow.class);

        inflateJoinPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig(
                "1", "inflate", "android.view.LayoutInflater",
                "int:android.view.ViewGroup", "resource:root",
                "", "android.view.View"), 49);

        clickJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig(
                "1", "onClick", "com.ximalaya.ting.android.host.common.popupwindow.BaseActionWindow",
                "android.view.View", "v", "", "void"), 107);

        showJoinPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig(
                "1", "showAtLocation", "android.widget.PopupWindow",
                "android.view.View:int:int:int", "parent:gravity:x:y",
                "", "void"), 162);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the throwable passes through as is; callers write throw
        // rethrow(t) so the compiler sees that path end.
        throw (T) thrown;
    }

}
