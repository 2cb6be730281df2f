/*
 * Float page that shows a draggable menu for picking on-screen views that have click or long-click
 * listeners, and passes each pick to a ViewSelectCallback. Creation inflates the level layout and
 * the menu through InflateAspect's aroundInflate. onViewCreated then registers the shared
 * viewFilter and viewSelectListener, which forward views to selectCallback. onAttach fetches the
 * window manager and subscribes to activity resumes; onDestroy undoes the subscription and
 * registrations and stops border drawing. Drags move the window by adding each delta to its layout
 * params.
 */
package com.galnevex.kshdebug.checkdatabind;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ximalaya.commonaspectj.InflateAspect;
import com.ximalaya.commonaspectj.ViewFilter;
import com.ximalaya.commonaspectj.ViewFilterRegistry;
import com.ximalaya.ting.android.xmpointtrace.DebugViewHelper;
import com.ximalaya.ting.android.xmpointtrace.R;
import com.ximalaya.ting.android.xmutil.SystemServiceManager;
import com.galnevex.kshdebug.TraceDebugManager;
import com.galnevex.kshdebug.settings.SettingFlags;
import com.galnevex.kshdebug.kit.layoutborder.LayoutBorderManager;
import com.galnevex.kshdebug.ui.UniversalActivity;
import com.galnevex.kshdebug.ui.base.DragHelper;
import com.galnevex.kshdebug.ui.base.FloatPage;
import com.galnevex.kshdebug.ui.base.PageEvents;
import com.galnevex.kshdebug.util.ScreenUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 工具入口悬浮页
 */

public class ClickViewBorderFloatPage extends FloatPage implements DragHelper.OnDragListener {

    /**
     * Receives the picked view; it is set through setSelectCallback and read at each selection, so
     * it can change while the page is open.
     */
    public interface ViewSelectCallback{
        void onViewSelected(View view);
    }

    /**
     * Static join-point descriptors filled by ajc$preClinit: the first describes the
     * three-argument inflate used by createView, the second the two-argument inflate used by
     * initMenuView.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    /**
     * Created with this page as its drag listener, so its drags arrive in onDrag.
     */
    private DragHelper baseDelegate = new DragHelper(this);
    /**
     * Subscribed in onAttach and removed in onDestroy; it forwards resumed activities to
     * handleActivityResumed.
     */
    private TraceDebugManager.ActivityStateListener lifecycleListener = new LifecycleListener(this);
    /**
     * Package-visible so CheckedBorderListener can add and remove this same instance in
     * ViewFilterRegistry.
     */
    ViewFilter viewFilter = new ViewClickFilter(this);
    ViewSelectCallback selectCallback;
    DebugViewHelper.OnViewSelect viewSelectListener = new ViewSelectAdapter(this);


    private RadioGroup modeGroup;
    /**
     * Fetched in onAttach; onDrag uses it, so drags depend on onAttach having run first.
     */
    private WindowManager windowManager;
    private View floatView;




    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);

        this.initMenuView();

        // Interception is on as soon as the view exists; the menu checkbox can later remove and
        // re-add these same objects.
        ViewFilterRegistry.addFilter(viewFilter);
        DebugViewHelper.setOnViewSelect(viewSelectListener);
    }

    /**
     * Inflates the menu layout with a null root through the inflate aspect, publishes it with
     * PageEvents.addMenuView, and wires the checkbox and back button. The state array order must
     * match the indexes InflateMenuClosure reads: page, inflater, boxed resource, root, join
     * point.
     */
    private void initMenuView() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            int resource = R.layout.dk_layout_check_view_menu;
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, inflater, Conversions.intObject(resource), null);
            com.ximalaya.commonaspectj.LayoutInflaterAspect aspect = InflateAspect.aspectOf();
            Object[] state = {this, inflater, Conversions.intObject(resource), null, joinPoint};
            View menuView = (View) aspect.aroundInflate(new InflateMenuClosure(state).linkClosureAndJoinPoint(4112));

            PageEvents.addMenuView(menuView);
            CheckBox checkView = (CheckBox) menuView.findViewById(R.id.dk_check_m_static_check);
            TextView backView = (TextView) menuView.findViewById(R.id.dk_check_m_back);
            checkView.setOnCheckedChangeListener(new CheckedBorderListener(this));
            backView.setOnClickListener(new BorderCloseListener(this));
        } catch (Throwable throwable) {
            // aroundInflate can throw any Throwable, so it is caught here and handed to rethrow,
            // which lets this method declare no checked exception.
            throw rethrow(throwable);
        }
    }


    @Override
    public void onHidden() {
        super.onHidden();
        // GONE makes the root take no space while hidden; onShown restores VISIBLE.
        getRootView().setVisibility(View.GONE);
    }


    @Override
    public void onShown() {
        super.onShown();
        getRootView().setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SettingFlags.setVisible(false);
        LayoutBorderManager.getInstance().stop();
        TraceDebugManager.removeActivityListener(lifecycleListener);
        ViewFilterRegistry.removeFilter(viewFilter);
        DebugViewHelper.setOnViewSelect(null);
    }


    /**
     * Returns early when there is no activity, when it is a UniversalActivity, or when it has no
     * window.
     */
    void handleActivityResumed(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity instanceof UniversalActivity) {
            return;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) window.getDecorView();
    }


    @Override
    protected View createView(Context context, ViewGroup parent) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            int resource = R.layout.dk_float_layout_level;
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, inflater,
                    new Object[]{Conversions.intObject(resource), parent, Conversions.booleanObject(false)});
            com.ximalaya.commonaspectj.LayoutInflaterAspect aspect = InflateAspect.aspectOf();
            Object[] state = {this, inflater, Conversions.intObject(resource), parent, Conversions.booleanObject(false), joinPoint};
            View levelView = (View) aspect.aroundInflate(new InflateLevelClosure(state).linkClosureAndJoinPoint(4112));
            return levelView;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void adjustLayoutParams(WindowManager.LayoutParams lp) {

        // Places the window 40dp in from the right edge and 200dp down. For example, on a
        // 1080px-wide screen where 40dp is 120px, x is 960.
        lp.x = ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(getContext(), 40f);
        lp.y = ScreenUtil.dp2px(getContext(), 200f);

        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;


        // Assigns rather than ORs, so this is the only flag: the window takes no focus, and
        // touches outside it reach the windows behind.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

    }

    @Override
    protected void onAttach(Context context) {
        super.onAttach(context);

        // Obtained before anything else here, since onDrag needs it once the view can be dragged.
        windowManager = SystemServiceManager.getWindowManager(context);
        // Handles the activity already on top now, because the listener added next only sees later
        // resumes.
        Activity activity = TraceDebugManager.getTopActivity();
        this.handleActivityResumed(activity);
        // 监听页面切换
        TraceDebugManager.addActivityListener(lifecycleListener);
    }



    @Override
    public void onDragStart(int x, int y) {

    }

    @Override
    public void onDrag(int x, int y, int dx, int dy) {

        // Moves by the delta, not to x and y. At lp.x 960, a drag with dx -15 gives 945, and then
        // updateViewLayout applies the params.
        getLayoutParams().x += dx;
        getLayoutParams().y += dy;
        windowManager.updateViewLayout(getRootView(), getLayoutParams());
    }

    @Override
    public void onDragEnd(int x, int y) {

    }

    public void setSelectCallback(ViewSelectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }


    static {
        ajc$preClinit();
    }

    /**
     * Runs from the static initializer, so both descriptors exist before any instance inflates.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ClickViewBorderFloatPage.java", ClickViewBorderFloatPage.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 70);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 122);
    }

    /**
     * Plain inflate that InflateLevelClosure ends in; the page and join point arguments are not
     * used here.
     */
    static final View inflateLevelView(final ClickViewBorderFloatPage ajc$this, final LayoutInflater inflater, final int resource, final ViewGroup root, final boolean attachToRoot, final JoinPoint ajc$tjp_2) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    /**
     * Plain inflate that InflateMenuClosure ends in; with the null root passed from initMenuView,
     * the layout is returned without a parent.
     */
    static final View inflateMenuView(final ClickViewBorderFloatPage ajc$this, final LayoutInflater inflater, final int resource, final ViewGroup root, final JoinPoint ajc$tjp_3) {
        return inflater.inflate(resource, root);
    }

    // Rethrows any throwable from the woven inflate call without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
