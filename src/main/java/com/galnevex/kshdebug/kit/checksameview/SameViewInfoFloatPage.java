/*
 * A draggable floating info panel for the same-view check, placed near the bottom of the screen.
 * bindViews looks up its text fields, wires the close button to CloseClickListener, and sends root
 * touches through PageTouchListener to dragHelper. The helper calls back onDrag, which shifts the
 * window params and applies them through the window manager obtained in onAttach. Like the border
 * page, it registers with the view-check page on attach, unregisters on destroy, and inflates its
 * layout through the layout inflater aspect.
 */
package com.galnevex.kshdebug.kit.checksameview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.xmpointtrace.R;
import com.ximalaya.ting.android.xmutil.SystemServiceManager;
import com.galnevex.kshdebug.kit.viewcheck.ViewCheckManager;
import com.galnevex.kshdebug.ui.base.DragHelper;
import com.galnevex.kshdebug.ui.base.FloatPage;
import com.galnevex.kshdebug.ui.base.PageManager;
import com.galnevex.kshdebug.util.ScreenUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class SameViewInfoFloatPage extends FloatPage implements ViewCheckManager.Callback, DragHelper.OnDragListener {
    private TextView activityView;
    private TextView descView;
    /**
     * Package-visible so PageTouchListener can reach it; created with this page as its drag
     * listener.
     */
    DragHelper dragHelper = new DragHelper(this);
    private TextView fragmentView;
    private TextView idView;
    private ImageView closeView;
    private TextView nameView;
    private TextView positionView;
    /**
     * Set in onAttach; onDrag depends on it, so drags must arrive after attach.
     */
    private WindowManager windowManager;

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        this.idView = (TextView) findViewById(R.id.id);
        this.nameView = (TextView) findViewById(R.id.name);
        this.positionView = (TextView) findViewById(R.id.position);
        this.descView = (TextView) findViewById(R.id.desc);
        this.activityView = (TextView) findViewById(R.id.activity);
        this.fragmentView = (TextView) findViewById(R.id.fragment);
        this.closeView = (ImageView) findViewById(R.id.close);
        this.closeView.setOnClickListener(new CloseClickListener(this));
        // The touch listener sits on the root view, so the drag helper sees touches on the panel's
        // root.
        getRootView().setOnTouchListener(new PageTouchListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // 8 is View.GONE; onResume shows the panel again with 0, View.VISIBLE.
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
        // Skips removal when the view-check page has already been removed from the page manager.
        ViewCheckManager manager = (ViewCheckManager) PageManager.getInstance().getPage("page_view_check");
        if (manager != null) {
            manager.removeCallback(this);
        }
    }

    @Override
    protected void onAttach(Context context) {
        super.onAttach(context);
        // The window manager is cached before this page registers with the view-check page.
        this.windowManager = SystemServiceManager.getWindowManager(context);
        ((ViewCheckManager) PageManager.getInstance().getPage("page_view_check")).addCallback(this);
    }

    private static JoinPoint.StaticPart inflateJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory jpf = new Factory("SameViewInfoFloatPage.java", SameViewInfoFloatPage.class);
        // Describes the two-argument inflate(int, ViewGroup) overload, which is the one
        // inflateLayout calls.
        inflateJoinPoint = jpf.makeSJP("method-call", jpf.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 63);
    }

    static final View inflateLayout(SameViewInfoFloatPage sameViewInfoFloatPage, LayoutInflater layoutInflater, int resource, ViewGroup viewGroup, JoinPoint joinPoint) {
        // With the null root that createView passes, Android returns the inflated view unattached
        // and does not create layout params from a root.
        return layoutInflater.inflate(resource, viewGroup);
    }

    /* The inflate call is routed through the layout inflater aspect. */
    @Override
    protected View createView(Context context, ViewGroup container) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Root is null both in the closure state and in the join point arguments, unlike the
            // border pages, which pass their container and false.
            return (View) LayoutInflaterAspect.aspectOf().aroundInflate(new InflateInfoClosure(new Object[]{this, inflater, Conversions.intObject((int) R.layout.dk_float_view_check_info), null, Factory.makeJP(inflateJoinPoint, (Object) this, (Object) inflater, Conversions.intObject((int) R.layout.dk_float_view_check_info), (Object) null)}).linkClosureAndJoinPoint(4112));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected void configureWindow(WindowManager.LayoutParams params) {
        // 8 is FLAG_NOT_FOCUSABLE alone, so the panel still receives touches for dragging and
        // closing while key input goes to the app.
        params.flags = 8;
        params.x = 0;
        // Puts the top edge 125 dp above the screen bottom. For example, with a 1920 px screen and
        // dp2px giving 375, y is 1545.
        params.y = ScreenUtil.getScreenHeight(getContext()) - ScreenUtil.dp2px(getContext(), 125.0f);
        // -2 is WRAP_CONTENT and -1 is MATCH_PARENT: the panel spans the width and is as tall as
        // its content.
        params.height = -2;
        params.width = -1;
    }

    @Override
    public void onDrag(int downRawX, int downRawY, int diffX, int diffY) {
        // Adds the helper's deltas to the current params; with x at 0 and diffX 12, x becomes 12.
        // The window only moves once updateViewLayout applies the changed params.
        getLayoutParams().x += diffX;
        getLayoutParams().y += diffY;
        this.windowManager.updateViewLayout(getRootView(), getLayoutParams());
    }

    @Override
    public void onDragStart(int downRawX, int downRawY) {
    }

    @Override
    public void onCheckedViewChanged(View view) {
    }

    @Override
    public void onDragEnd(int downRawX, int downRawY) {
    }

    /* Rethrows a checked throwable from the advice without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the caught throwable propagates unchanged without a throws
        // clause.
        throw (T) thrown;
    }
}
