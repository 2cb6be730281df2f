/*
 * Builds and shows an anchored popup that holds either a caller-supplied view group or a vertical
 * list of text rows. PopBuilder and ListPopBuilder collect the activity, anchor and content, then
 * build() copies them into a PopWindow through its private constructor. show() creates the
 * PopupWindow, places it relative to the anchor's screen position and registers the PopWindow as
 * its own dismiss listener. A static weak reference allows only one shown popup at a time: show()
 * sets it and onDismiss() clears it.
 */
package com.ximalaya.ting.android.host.view.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.util.common.ToolUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PopWindow implements PopupWindow.OnDismissListener{

    private PopupWindow popupWindow;
    private ViewGroup contentView;
    private Gravity gravity;
    private View anchorView;
    private Activity activity;
    /**
     * Points at the popup currently on screen. While it still refers to a live object, show() on
     * any PopWindow returns at once; because it is weak, it also stops blocking once that object
     * is garbage collected.
     */
    private static WeakReference<PopWindow> currentRef;

    public void show() {
        if (currentRef != null && currentRef.get() != null) {
            return;
        }
        currentRef = new WeakReference<>(this);
        // Measuring gives the content its natural width, which the horizontal offset below needs
        // before the window exists.
        contentView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.host_popup_window_animation_fade);
        // Registering this object is what clears currentRef whenever the popup closes; without it,
        // every later show() call would return early.
        popupWindow.setOnDismissListener(this);
        int[] pos = new int[2];
        anchorView.getLocationOnScreen(pos);
        // Example with screen width 1080, anchor at x 900 with width 100, content width 400 and
        // 30dp = 90px: distanceRight = 180, so offsetX = 900 - 200 - 180 + 50 + 90 = 660. offsetY
        // is the anchor's screen y plus its measured height.
        int distanceRight = BaseUtil.getScreenWidth(activity) - pos[0];
        int offsetX = pos[0] - contentView.getMeasuredWidth() / 2 - distanceRight + anchorView.getMeasuredWidth() / 2
                + BaseUtil.dp2px(activity, 30);
        int offsetY = pos[1] + anchorView.getMeasuredHeight();
        ToolUtil.showPopWindow(popupWindow, anchorView, Gravity.NO_GRAVITY, offsetX, offsetY);
    }

    @Override
    public void onDismiss() {
        currentRef = null;
    }

    private PopWindow(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing if show() never created the window, including when it returned early because
     * another popup was showing.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Base builder. Each setter returns this for chaining, and build() copies whatever has been
     * set, null included, without checks.
     */
    public static class PopBuilder
    {
        protected View anchor;
        protected Gravity gravity;
        protected Activity activity;
        protected ViewGroup contentView;

        public PopBuilder() {
        }

        public PopBuilder setActivity(Activity context) {
            this.activity = context;
            return this;
        }

        public PopBuilder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public PopBuilder setGravity(Gravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public PopBuilder setContentView(ViewGroup contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * show() later needs a non-null activity, anchor and content view.
         */
        public PopWindow build() {
            PopWindow window = new PopWindow(activity);
            window.anchorView = anchor;
            window.gravity = gravity;
            window.contentView = contentView;
            return window;
        }
    }

    /**
     * Builds a list of text rows from items, and uses that list in place of any content view given
     * through setContentView.
     */
    public static class ListPopBuilder extends PopBuilder
    {
        private ArrayList<String> items;
        /**
         * Package-private so PopItemClickHandler can read it on each click.
         */
        IPopItemClickListener itemClickListener;
        public ListPopBuilder setItemClickListener(IPopItemClickListener listener) {
            this.itemClickListener = listener;
            return this;
        }

        public ListPopBuilder setItems(ArrayList<String> items) {
            this.items = items;
            return this;
        }

        @Override
        public PopWindow build() {
            PopWindow window = super.build();
            int padding10 = BaseUtil.dp2px(activity, 10);
            int padding5 = BaseUtil.dp2px(activity, 5);
            LinearLayout layout = new LinearLayout(activity);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.setBackgroundResource(R.drawable.host_right_more_popup_back);
            // The list container gets 20dp padding on every side, twice padding10.
            layout.setPadding(padding10 * 2, padding10 * 2, padding10 * 2, padding10 * 2);
            layout.setOrientation(LinearLayout.VERTICAL);
            // With null or empty items, the popup shows only the padded background.
            if (this.items != null && items.size() > 0) {
                int index = 0;
                for (String item : items) {
                    TextView textView = new TextView(activity);
                    int color = Color.parseColor("#2f4a61");
                    textView.setTextColor(color);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    textView.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each row sits 10dp below the one before it and has 10dp horizontal and 5dp
                    // vertical inner padding.
                    params.topMargin = padding10;
                    textView.setPadding(padding10, padding5, padding10, padding5);
                    textView.setText(item);
                    layout.addView(textView, params);

                    // The post-increment numbers the rows 0, 1, 2 … in the order of items, and
                    // that number is the position passed to onItemClick.
                    textView.setOnClickListener(new PopItemClickHandler(this, (int) (index++)));
                }
            }
            // Replaces the content view copied by super.build(), so the list is what show()
            // displays.
            window.contentView = layout;
            return window;
        }
    }

    /**
     * 如果要新增布局类型，只要定义一个PopBuilder类的子类并override build() 方法就好了
     */
    public interface IPopItemClickListener
    {
        /**
         * 当用户点击到列表选项时回调。
         * @param position the position of item in list.
         */
        void onItemClick(int position);
    }



}
