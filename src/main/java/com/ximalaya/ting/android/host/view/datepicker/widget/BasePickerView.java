/*
 * Builds a bottom sheet picker in code: a dimmed full-screen layer holding a white panel with
 * Cancel and Confirm on top, a divider, and a row that subclasses fill with their wheels. show
 * adds the layer to a decor view and dismiss removes it, and the showing flag stops it from being
 * added twice. Confirm calls the subclass's onSubmit and then closes; Cancel and taps on the
 * dimmed area close it and then call the cancel listener.
 */
package com.ximalaya.ting.android.host.view.datepicker.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.BaseUtil;

/**
 * 底部弹出的选择器基类：半透明遮罩上的一块面板，顶部为“取消”“确定”，下面是子类放入的滚轮。
 * 面板挂在 decorView 上（未指定时为 Activity 窗口的 decorView）。
 */
public abstract class BasePickerView {

    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * The context is stored before any view is built, so subclasses can use it to create their
     * wheels.
     */
    protected final Context context;
    protected final ViewGroup decorView;
    protected final FrameLayout rootView;
    protected final LinearLayout contentContainer;
    protected final TextView btnCancel;
    protected final TextView btnSubmit;
    private OnCancelListener onCancelListener;
    private boolean showing;

    protected BasePickerView(Context context, ViewGroup decorView, int submitColor, int cancelColor, int dividerColor) {
        this.context = context;
        // A null decor view falls back to the Activity's window decor view; for any other context
        // it stays null, and show then does nothing.
        if (decorView == null && context instanceof Activity) {
            decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        }
        this.decorView = decorView;

        rootView = new FrameLayout(context);
        // A translucent black layer over the whole screen; a tap on it cancels the picker.
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);
        rootView.setOnClickListener(v -> cancel());

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // The panel consumes its own taps, so a tap inside it does not fall through to the dimmed
        // layer's cancel handler.
        panel.setClickable(true);

        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        int padding = BaseUtil.dp2px(context, 15);
        btnCancel = new TextView(context);
        btnCancel.setText("取消");
        btnCancel.setTextColor(cancelColor);
        btnCancel.setPadding(padding, padding, padding, padding);
        btnCancel.setOnClickListener(v -> cancel());
        btnSubmit = new TextView(context);
        btnSubmit.setText("确定");
        btnSubmit.setTextColor(submitColor);
        btnSubmit.setPadding(padding, padding, padding, padding);
        // onSubmit runs before dismiss, and the cancel listener is not called on this path.
        btnSubmit.setOnClickListener(v -> {
            onSubmit(v);
            dismiss();
        });
        topBar.addView(btnCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An empty view with weight 1 takes the spare width, pushing Confirm to the right edge and
        // leaving Cancel on the left.
        topBar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        topBar.addView(btnSubmit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        panel.addView(topBar);

        View divider = new View(context);
        divider.setBackgroundColor(dividerColor);
        // A 1 px line in the caller's colour between the buttons and the wheels.
        panel.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // Subclasses add their wheels here; it is horizontal and centred so several wheels share
        // one row.
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.HORIZONTAL);
        contentContainer.setGravity(Gravity.CENTER);
        panel.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The panel fills the width and is pinned to the bottom of the dimmed layer.
        rootView.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * 点击“确定”时调用，之后选择器关闭
     */
    protected abstract void onSubmit(View v);

    public void setOnCancelListener(OnCancelListener listener) {
        this.onCancelListener = listener;
    }

    public void show() {
        // The guard keeps the same root view from being added to a parent twice.
        if (showing || decorView == null) {
            return;
        }
        showing = true;
        decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        // Dismissing a picker that is not showing does nothing.
        if (!showing) {
            return;
        }
        showing = false;
        decorView.removeView(rootView);
    }

    /**
     * The picker closes first, then the listener is told.
     */
    private void cancel() {
        dismiss();
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
    }
}
