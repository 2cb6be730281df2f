/*
 * A floating overlay that outlines the view picked on the click-view border page, and shows a
 * toast when the pick is null. On attach it sets itself as the select callback of the page stored
 * under "view_border_page", and on destroy it sets that callback back to null. It inflates the
 * same draw layout as SameViewFloatPage through the layout inflater aspect and uses the same
 * window flags, so touches reach the app beneath.
 */
package com.galnevex.kshdebug.kit.viewselected;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.xmpointtrace.R;
import com.galnevex.kshdebug.checkdatabind.ClickViewBorderFloatPage;
import com.galnevex.kshdebug.ui.base.FloatPage;
import com.galnevex.kshdebug.ui.base.PageManager;
import com.galnevex.kshdebug.ui.viewcheck.LayoutBorderView;
import com.galnevex.kshdebug.util.ScreenUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ViewSelectedFloatPage extends FloatPage implements ClickViewBorderFloatPage.ViewSelectCallback {
    private LayoutBorderView rectView;

    @Override
    protected void onAttach(Context context) {
        super.onAttach(context);
        ((ClickViewBorderFloatPage) PageManager.getInstance().getPage("view_border_page")).setSelectCallback(this);
    }

    @Override
    public void onViewSelected(View view) {
        // A null view clears the border; any other view has its screen rectangle from ScreenUtil
        // outlined.
        if (view == null) {
            this.rectView.showBorder((Rect) null);
        } else {
            this.rectView.showBorder(ScreenUtil.getViewRect(view));
        }
        if (view == null) {
            // Duration 0 is Toast.LENGTH_SHORT; the message is shown only for a null pick, after
            // the border has been cleared.
            Toast.makeText(getContext(), "无效的控件，请重新选择", 0).show();
        }

    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        // Bound here and used by onViewSelected to draw the border.
        this.rectView = (LayoutBorderView) findViewById(R.id.rect_view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 8 is View.GONE; onResume shows the overlay again with 0, View.VISIBLE.
        getRootView().setVisibility(8);
    }

    @Override
    public void onResume() {
        super.onResume();
        getRootView().setVisibility(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the callback so the border page no longer calls back into this destroyed page;
        // this is skipped if the border page is already gone.
        ClickViewBorderFloatPage clickViewPage = (ClickViewBorderFloatPage) PageManager.getInstance().getPage("view_border_page");
        if (clickViewPage != null) {
            clickViewPage.setSelectCallback((ClickViewBorderFloatPage.ViewSelectCallback) null);
        }
    }

    private static JoinPoint.StaticPart inflateJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory jpf = new Factory("ViewSelectedFloatPage.java", ViewSelectedFloatPage.class);
        // Describes the three-argument inflate(int, ViewGroup, boolean) overload that
        // inflateLayout calls.
        inflateJoinPoint = jpf.makeSJP("method-call", jpf.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 48);
    }

    static final View inflateLayout(ViewSelectedFloatPage viewSelectedFloatPage, LayoutInflater layoutInflater, int resource, ViewGroup viewGroup, boolean attachToRoot, JoinPoint joinPoint) {
        // Performs the real inflate when the aspect proceeds through InflateViewSelectedClosure;
        // the page and join point parameters are unused.
        return layoutInflater.inflate(resource, viewGroup, attachToRoot);
    }

    /* The inflate call is routed through the layout inflater aspect. */
    @Override
    protected View createView(Context context, ViewGroup container) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            // The layout id, container and false go both into the closure state and into the join
            // point arguments. With attachToRoot false, the inflated view is returned unattached,
            // and the Object result is cast back to View.
            return (View) LayoutInflaterAspect.aspectOf().aroundInflate(new InflateViewSelectedClosure(new Object[]{this, inflater, Conversions.intObject((int) R.layout.dk_float_view_check_draw), container, Conversions.booleanObject(false), Factory.makeJP(inflateJoinPoint, (Object) this, (Object) inflater, new Object[]{Conversions.intObject((int) R.layout.dk_float_view_check_draw), container, Conversions.booleanObject(false)})}).linkClosureAndJoinPoint(4112));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected void configureWindow(WindowManager.LayoutParams params) {
        // 24 is FLAG_NOT_TOUCHABLE (16) plus FLAG_NOT_FOCUSABLE (8), so the overlay never takes
        // touches or key focus from the app beneath.
        params.flags = 24;
    }

    /* Rethrows a checked throwable from the advice without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets any caught throwable, checked or not, propagate unchanged from
        // createView.
        throw (T) thrown;
    }
}
