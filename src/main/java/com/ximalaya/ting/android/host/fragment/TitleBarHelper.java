/*
 * Builds a title bar at runtime inside a caller's FrameLayout: a back icon at the start, a
 * centered title, and one right-hand slot that holds a text, icon, text-with-icon or button view.
 * The back icon is added by a posted runnable after construction, and the back and right views
 * share one click listener built with this helper. Each right-slot setter either updates the
 * current view in place, when it has the right type and still sits in the container, or removes it
 * and adds a new one. Creation errors are caught, printed and passed to LogAspect.
 */
package com.ximalaya.ting.android.host.fragment;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.util.LayoutUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 顶部 title bar 工具类
 */
public class TitleBarHelper {

    /**
     * One static part per printStackTrace call: setRightTextWithIcon uses ajc$tjp_0, setRightText
     * ajc$tjp_1, setRightButton ajc$tjp_2 and setRightIcon ajc$tjp_3.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;

    private FrameLayout container;
    private View titleView;
    private ImageView backIcon;
    /**
     * Package-visible and set through setClickListener; nothing in this class reads it.
     */
    TitleBarFragment.TitleBarClickListener clickListener;
    private BaseFragment2 fragment;
    /**
     * Read only when the back icon is first created, so changing it afterwards does not recolor an
     * existing icon.
     */
    private boolean useWhiteBack = false;//标题栏,返回键是否使用白色

    /**
     * The single right-hand slot; each right setter updates or replaces this one view, so only one
     * right view exists at a time.
     */
    private View rightView;

    /**
     * Shared by the back icon and every right view; it is given this helper when created.
     */
    private View.OnClickListener itemClickListener = new TitleBarItemClickListener(this);

    static {
        ajc$preClinit();
    }

    public TitleBarHelper(BaseFragment2 fragment, @NonNull FrameLayout container) {
        this.container = container;
        this.fragment = fragment;
        // Deferred to the container's message queue, so a setUseWhiteBack call made right after
        // construction on the same thread still decides the icon color.
        container.post(new Runnable() {
            public final void run() {
                showBackButton();
            }
        });
    }

    // 异常打印的织入点
    private static void ajc$preClinit() {
        Factory factory = new Factory("TitleBarHelper.java", TitleBarHelper.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 167);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 194);
        ajc$tjp_2 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 220);
        ajc$tjp_3 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 247);
    }

    /**
     * Finishes the owning fragment, doing nothing when there is none.
     */
    final void finishFragment() {
        if (fragment != null) {
            fragment.finish();
        }
    }

    private Context getContext() {
        // Falls back to the top activity only if no container was given.
        return container != null ? container.getContext() : BaseApplication.getTopActivity();
    }

    private boolean isUseWhiteBack() {
        return useWhiteBack;
    }

    public View getTitleView() {
        return titleView;
    }

    public int getColor(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    public FrameLayout getContainer() {
        return container;
    }

    public void setClickListener(TitleBarFragment.TitleBarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setTitle(String title) {
        // The title view is created once, centered, at 18sp in host_color_111111; later calls only
        // change its text.
        if (titleView == null) {
            TextView titleTextView = new TextView(getContext());
            FrameLayout.LayoutParams params = LayoutUtil.frameWrapContentParams();
            params.gravity = Gravity.CENTER;
            titleTextView.setText(title);
            titleTextView.setTextColor(getColor(R.color.host_color_111111));
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            container.addView(titleTextView, params);
            titleView = titleTextView;
        }
        // A null title is shown as empty text.
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title == null ? "" : title);
        }
    }

    public void setRightText(int str) {
        // Fast path: an attached TextView just gets the new text and keeps its click listener.
        if (rightView instanceof TextView && rightView.getParent() == container) {
            ((TextView) rightView).setText(LayoutUtil.getString3(str));
            return;
        }

        // A view that now has another parent is detached and dropped rather than reused.
        if (rightView != null && rightView.getParent() != container) {
            LayoutUtil.removeFromParent(rightView);
            rightView = null;
        }
        // A view of another type, such as an icon from setRightIcon, is removed too, so the slot
        // is always empty by the time the try block runs.
        if (!(rightView instanceof TextView)) {
            LayoutUtil.removeFromParent(rightView);
            rightView = null;
        }

        try {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(LayoutUtil.getString3(str));
            // Right views sit in a fixed LayoutUtil.dp44 by LayoutUtil.dp50 box at the end edge.
            FrameLayout.LayoutParams params = LayoutUtil.createFrameParams(LayoutUtil.dp44, LayoutUtil.dp50);
            params.gravity = Gravity.END;
            container.addView(tv, params);
            rightView = tv;
            rightView.setOnClickListener(itemClickListener);
        }catch (Exception e){
            // The exception is printed and then LogAspect is told; the finally block makes sure
            // LogAspect is told even if printing throws.
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(point);
            }
        }

    }

    public View getRightView() {
        return rightView;
    }

    public void setUseWhiteBack(boolean useWhiteBack) {
        this.useWhiteBack = useWhiteBack;
    }

    public void showBackButton() {
        // Creates the back icon only once; later calls, including the constructor's posted one, do
        // nothing.
        if (backIcon == null) {
            ImageView backIconView = new ImageView(getContext());
            backIconView.setScaleType(ImageView.ScaleType.CENTER);
            FrameLayout.LayoutParams params = LayoutUtil.createFrameParams(LayoutUtil.dp44, LayoutUtil.dp50);
            params.gravity = Gravity.CENTER_VERTICAL;
            // Chooses the white or the default drawable from useWhiteBack at this moment.
            backIconView.setImageResource(isUseWhiteBack() ? R.drawable.host_icon_back_white : R.drawable.host_ic_app_back);
            container.addView(backIconView, params);
            backIcon = backIconView;
            backIcon.setOnClickListener(itemClickListener);
        }
    }

    public void setBackIcon(int res) {
        // Makes sure the icon exists before its drawable is replaced; the constructor's posted
        // call then does nothing.
        showBackButton();
        backIcon.setImageResource(res);
    }

    public View getBackButton() {
        return backIcon;
    }

    public void setRightIcon(int res) {
        // An attached ImageView only has its drawable swapped.
        if (rightView instanceof ImageView && rightView.getParent() == container) {
            ((ImageView) rightView).setImageResource(res);
            return;
        }

        if (rightView != null && rightView.getParent() != container) {
            LayoutUtil.removeFromParent(rightView);
            rightView = null;
        }
        // A TextView in the slot is removed here, so, as in setRightText, the slot is empty before
        // the new icon is added.
        if (!(rightView instanceof ImageView)) {
            LayoutUtil.removeFromParent(rightView);
            rightView = null;
        }

        try {
            ImageView iv = new ImageView(getContext());
            iv.setImageResource(res);
            iv.setScaleType(ImageView.ScaleType.CENTER);
            FrameLayout.LayoutParams params = LayoutUtil.createFrameParams(LayoutUtil.dp44, LayoutUtil.dp50);
            params.gravity = Gravity.END;
            container.addView(iv, params);
            rightView = iv;
            rightView.setOnClickListener(itemClickListener);
        }catch (Exception e){
            JoinPoint point = Factory.makeJP(ajc$tjp_3, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(point);
            }
        }
    }


    public void setRightTextWithIcon(String text, int res, int gravity, int padding) {
        // Only the text is updated on this path; the drawable, its side and the padding from the
        // earlier call stay as they were.
        if (rightView instanceof TextView && rightView.getParent() == container) {

            ((TextView) rightView).setText(text);
            return;
        }

        if (rightView != null && rightView.getParent() != container) {
            LayoutUtil.removeFromParent(rightView);
            rightView = null;
        }
        if (!(rightView instanceof TextView)) {
            LayoutUtil.removeFromParent(rightView);
            rightView = null;
        }

        try {
            TextView tv = new TextView(getContext());
            tv.setText(text);
            tv.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams params = LayoutUtil.createFrameParams(LayoutUtil.dp44, LayoutUtil.dp50);
            params.gravity = Gravity.END;
            // Both 0 and -1 mean no icon, and then the padding and gravity arguments are ignored.
            if (res != 0 && res != -1) {
                tv.setCompoundDrawablePadding(padding);
                // Matches only Gravity.START and Gravity.END exactly; Gravity.LEFT has a different
                // value, so it falls to default, which shows no drawable even though the padding
                // was set.
                switch (gravity) {
                    case Gravity.START:
                        tv.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
                        break;
                    case Gravity.END:
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
                        break;
                    default:
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        break;
                }
            }
            container.addView(tv, params);
            rightView = tv;
            rightView.setOnClickListener(itemClickListener);
        }catch (Exception e){
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(point);
            }
        }
    }


    public void setRightButton(String title) {
        // Any existing right view is removed whatever its type, so every call builds a new button.
        if (rightView != null && rightView.getParent() != container) {
            LayoutUtil.removeFromParent(rightView);
            rightView = null;
        }
        if (rightView != null) {
            LayoutUtil.removeFromParent(rightView);
            rightView = null;
        }

        try {
            TextView tv = new TextView(getContext());
            // Padding of 20dp left and right and 5dp top and bottom, converted to pixels for this
            // context.
            tv.setPadding(BaseUtil.dp2px(getContext(), 20), BaseUtil.dp2px(getContext(), 5), BaseUtil.dp2px(getContext(), 20), BaseUtil.dp2px(getContext(), 5));
            tv.setGravity(Gravity.CENTER);
            tv.setText(title);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            // Unlike the other right views, the button wraps its content and sits vertically
            // centered at the end edge with a 15dp right margin.
            FrameLayout.LayoutParams params = LayoutUtil.createFrameParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            params.rightMargin = BaseUtil.dp2px(getContext(), 15);

            container.addView(tv, params);
            rightView = tv;
            rightView.setOnClickListener(itemClickListener);
        }catch (Exception e){
            JoinPoint point = Factory.makeJP(ajc$tjp_2, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(point);
            }
        }
    }
}
