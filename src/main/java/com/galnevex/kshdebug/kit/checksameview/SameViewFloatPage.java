/*
 * A floating overlay that draws a border around the view that the view-check page reports as
 * checked. It registers as a callback with the page stored under "page_view_check" when attached
 * and unregisters on destroy; in between, onCheckedViewChanged moves the border. Its layout is
 * inflated through the layout inflater aspect, which gets a closure plus join point and proceeds
 * into inflateLayout. The window flags let touches and key focus pass to the app beneath.
 */
package com.galnevex.kshdebug.kit.checksameview;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.xmpointtrace.R;
import com.galnevex.kshdebug.kit.viewcheck.ViewCheckManager;
import com.galnevex.kshdebug.ui.base.FloatPage;
import com.galnevex.kshdebug.ui.base.PageManager;
import com.galnevex.kshdebug.ui.viewcheck.LayoutBorderView;
import com.galnevex.kshdebug.util.ScreenUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class SameViewFloatPage extends FloatPage implements ViewCheckManager.Callback {
    /**
     * Bound in bindViews; onCheckedViewChanged draws into it.
     */
    private LayoutBorderView rectView;

    @Override
    protected void onAttach(Context context) {
        // After the base attach, this page adds itself as a callback of the view-check page;
        // onDestroy removes it again.
        super.onAttach(context);
        ((ViewCheckManager) PageManager.getInstance().getPage("page_view_check")).addCallback(this);
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        this.rectView = (LayoutBorderView) findViewById(R.id.rect_view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 8 is View.GONE, so the overlay neither draws nor takes space while paused; onResume
        // restores it with 0, View.VISIBLE.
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
        // Null-checked because the view-check page may already be gone, for example after the
        // close button removes it together with this page.
        ViewCheckManager manager = (ViewCheckManager) PageManager.getInstance().getPage("page_view_check");
        if (manager != null) {
            manager.removeCallback(this);
        }
    }

    private static JoinPoint.StaticPart inflateJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory jpf = new Factory("SameViewFloatPage.java", SameViewFloatPage.class);
        // Describes the call LayoutInflater.inflate(int, ViewGroup, boolean), the same overload
        // that inflateLayout makes.
        inflateJoinPoint = jpf.makeSJP("method-call", jpf.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 45);
    }

    /**
     * Performs the real inflate when InflateSameViewClosure.run proceeds. The page and join point
     * parameters are unused.
     */
    static final View inflateLayout(SameViewFloatPage sameViewFloatPage, LayoutInflater layoutInflater, int resource, ViewGroup viewGroup, boolean attachToRoot, JoinPoint joinPoint) {
        return layoutInflater.inflate(resource, viewGroup, attachToRoot);
    }

    /* The inflate call is routed through the layout inflater aspect. */
    @Override
    protected View createView(Context context, ViewGroup container) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            // The layout id, container and false are put both into the closure state and into the
            // join point's argument array. With attachToRoot false, the inflated view is returned
            // rather than added to container. The aspect's Object result is cast back to View.
            return (View) LayoutInflaterAspect.aspectOf().aroundInflate(new InflateSameViewClosure(new Object[]{this, inflater, Conversions.intObject((int) R.layout.dk_float_view_check_draw), container, Conversions.booleanObject(false), Factory.makeJP(inflateJoinPoint, (Object) this, (Object) inflater, new Object[]{Conversions.intObject((int) R.layout.dk_float_view_check_draw), container, Conversions.booleanObject(false)})}).linkClosureAndJoinPoint(4112));
        } catch (Throwable thrown) {
            // Any throwable from the advice is rethrown unchanged, checked ones included, even
            // though createView declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected void configureWindow(WindowManager.LayoutParams params) {
        // 24 is FLAG_NOT_TOUCHABLE (16) plus FLAG_NOT_FOCUSABLE (8), so touches and key input go
        // to the window beneath and the border never blocks the app.
        params.flags = 24;
    }

    @Override
    public void onCheckedViewChanged(View view) {
        // A null view clears the border; otherwise the view's rectangle from ScreenUtil is
        // outlined.
        if (view == null) {
            this.rectView.showBorder((Rect) null);
        } else {
            this.rectView.showBorder(ScreenUtil.getViewRect(view));
        }
    }

    /* Rethrows a checked throwable from the advice without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
