/*
 * Floating overlay that draws a border around whichever view the trace result menu reports as
 * picked. On attach it looks up the page registered as "show_ksh_result", casts it to
 * ShowKshTraceFloatPage and registers itself as the callback of that page's menu manager. The
 * manager's listeners then call onViewSelected, which hands ScreenUtil.getViewRect of the view, or
 * null, to the LayoutBorderView found in onViewCreated. The layout is inflated through
 * LayoutInflaterAspect, with ViewSelectedResultInflateClosure calling back into inflateFloatView.
 */
package com.galnevex.kshdebug.kit.traceresult;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.xmpointtrace.R;
import com.galnevex.kshdebug.ui.base.FloatPage;
import com.galnevex.kshdebug.ui.base.PageManager;
import com.galnevex.kshdebug.ui.viewcheck.LayoutBorderView;
import com.galnevex.kshdebug.util.ScreenUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ViewSelectedResultFloatPage extends FloatPage implements TraceResultMenuManager.ResultMenuCallback {

    private static JoinPoint.StaticPart joinPoint = null;
    private LayoutBorderView borderView;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("ViewSelectedResultFloatPage.java", ViewSelectedResultFloatPage.class);
        joinPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 43);
    }

    @Override
    protected void onAttach(Context context) {
        super.onAttach(context);
        // When no page is registered under that key, no callback is set and picked views are never
        // drawn; a page of another type under the key makes the cast throw.
        ShowKshTraceFloatPage fatherPage = (ShowKshTraceFloatPage) PageManager.getInstance().getPage("show_ksh_result");
        if (fatherPage != null) {
            fatherPage.getMenuManager().setCallback(this);
        }
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // onViewSelected dereferences borderView, so selections can only be drawn once this has
        // run.
        borderView = (LayoutBorderView) findView(R.id.rect_view);
    }

    /**
     * Besides the base hide, the root view goes GONE; onShow makes it VISIBLE again.
     */
    @Override
    public void hide() {
        super.hide();
        getView().setVisibility(View.GONE);
    }

    @Override
    public void onShow() {
        super.onShow();
        getView().setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    static final View inflateFloatView(ViewSelectedResultFloatPage page, LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint point) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    /**
     * State order (page, inflater, boxed id, parent, boxed false, join point) must match
     * ViewSelectedResultInflateClosure.run; attachToRoot is false, so parent only supplies layout
     * params.
     */
    @Override
    protected View createView(Context context, ViewGroup parent) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            int id = R.layout.dk_float_view_check_draw;
            JoinPoint joinPoint1 = Factory.makeJP(joinPoint, this, inflater, new Object[]{Conversions.intObject(id), parent, Conversions.booleanObject(false)});
            LayoutInflaterAspect layoutInflaterAspect = LayoutInflaterAspect.getInstance();
            Object[] args = new Object[]{this, inflater, Conversions.intObject(id), parent, Conversions.booleanObject(false), joinPoint1};
            return (View) layoutInflaterAspect.aroundInflate((new ViewSelectedResultInflateClosure(args)).linkClosureAndJoinPoint(4112));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected void setLayoutParams(WindowManager.LayoutParams rootLayoutParams) {
        // Assigns the flags outright instead of combining them with existing bits, so any flags
        // already on rootLayoutParams are dropped.
        rootLayoutParams.flags = 24;
    }

    @Override
    public void onViewSelected(View view) {
        if (view == null) {
            borderView.setRect((Rect) null);
        } else {
            borderView.setRect(ScreenUtil.getViewRect(view));
        }
    }

    // Rethrows a checked throwable from the around advice without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
