/*
 * Non-touchable overlay that draws a border around a chosen view and, for views picked on the
 * border page, opens the data-bind detail page. On attach it looks up ClickViewBorderFloatPage and
 * installs itself as that page's select callback; on destroy it clears the callback if that page
 * still exists. onViewSelected and onViewChecked both set or clear the LayoutBorderView rectangle
 * and show a toast for a null view. Only onViewSelected goes on to show view info and attach a
 * ViewDataBindFloatPage for the view.
 */
package com.galnevex.kshdebug.checkdatabind;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.ximalaya.commonaspectj.InflateAspect;
import com.ximalaya.ting.android.xmpointtrace.R;
import com.ximalaya.ting.android.xmtrace.util.ViewUtils;
import com.galnevex.kshdebug.constants.PageKeys;
import com.galnevex.kshdebug.kit.viewcheck.ViewCheckManager;
import com.galnevex.kshdebug.ui.base.FloatPage;
import com.galnevex.kshdebug.ui.base.FloatPageRequest;
import com.galnevex.kshdebug.ui.base.PageManager;
import com.galnevex.kshdebug.ui.viewcheck.LayoutBorderView;
import com.galnevex.kshdebug.util.ScreenUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ViewCheckFloatPage extends FloatPage implements ViewCheckManager.OnViewCheckListener, ClickViewBorderFloatPage.ViewSelectCallback {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Found in onViewCreated; both selection callbacks draw on it, so they rely on the view having
     * been created.
     */
    private LayoutBorderView borderView;

    @Override
    protected void onAttach(Context context) {
        super.onAttach(context);
        // The lookup result is cast and used directly, so the border page has to be registered
        // under PageKeys.viewBorderPage before this page attaches.
        ClickViewBorderFloatPage clickViewBorderFloatPage = (ClickViewBorderFloatPage) PageManager.getInstance().getPage(PageKeys.viewBorderPage);
        clickViewBorderFloatPage.setSelectCallback(this);
    }

    @Override
    public void onViewSelected(View view) {

        if (view == null) {

            // Casts null to Rect so the call resolves to the Rect overload of setBorderRect.
            borderView.setBorderRect((Rect)null);
        } else {
            borderView.setBorderRect(ScreenUtil.getViewRect(view));
        }

        // Stops here for a null view, after the border update above has already run.
        if (view == null) {
            Toast.makeText(getContext(), "无效的控件，请重新选择", Toast.LENGTH_SHORT).show();
            return;
        }

        ViewUtils.showViewInfo(view.getContext(), view.getId());


        try {

            // Requests the detail page with enabled set to 1, an empty Bundle, and the chosen view
            // in popupWindow.
            FloatPageRequest request = new FloatPageRequest(ViewDataBindFloatPage.class);
            request.enabled = 1;
            request.args = new Bundle();
            request.popupWindow = view;

            PageManager.getInstance().attach(request);

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        borderView = (LayoutBorderView) findViewById(R.id.rect_view);
    }

    @Override
    public void onHidden() {
        super.onHidden();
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

        // Unlike onAttach, this checks for null, since the border page may already be gone when
        // this page is destroyed.
        ClickViewBorderFloatPage pageClickView = (ClickViewBorderFloatPage) PageManager.getInstance().getPage(PageKeys.viewBorderPage);
        if (pageClickView != null) pageClickView.setSelectCallback(null);
    }


    @Override
    protected View createView(Context context, ViewGroup parent) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            int resource = R.layout.dk_float_view_check_draw;
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, inflater,
                    new Object[]{Conversions.intObject(resource), parent, Conversions.booleanObject(false)});
            com.ximalaya.commonaspectj.LayoutInflaterAspect aspect = InflateAspect.aspectOf();
            Object[] state = {this, inflater, Conversions.intObject(resource), parent, Conversions.booleanObject(false), joinPoint};
            View levelView = (View) aspect.aroundInflate(new ViewCheckInflateClosure(state).linkClosureAndJoinPoint(4112));
            return levelView;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void adjustLayoutParams(WindowManager.LayoutParams lp) {

        /**
         * 设置窗口的flags，如：FLAG_NOT_FOCUSABLE、FLAG_NOT_TOUCHABLE、FLAG_FULLSCREEN等。
         * FLAG_NOT_FOCUSABLE 表示当前浮窗View不需要获取焦点，也不需要接收各种输入事件，此标记会同时启用FLAG_NOT_TOUCH_MODAL，最终事件会直接传递给下层具有焦点的Window。
         */
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

    }

    @Override
    public void onViewChecked(View view) {

        if (view == null) {

            borderView.setBorderRect((Rect)null);
        } else {
            borderView.setBorderRect(ScreenUtil.getViewRect(view));
        }

        if (view == null) {
            Toast.makeText(getContext(), "无效的控件，请重新选择", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    static {
        ajc$preClinit();
    }

    /**
     * Runs once from the static initializer to build the descriptor for the three-argument inflate
     * used in createView.
     */
    private static void ajc$preClinit() {

        Factory factory = new Factory("ViewCheckFloatPage.java", ViewCheckFloatPage.class);


        ajc$tjp_0 = factory.makeSJP(
                "method-call",
                factory.makeMethodSig("1", "inflate",
                        "android.view.LayoutInflater",
                        "int:android.view.ViewGroup:boolean",
                        "resource:root:attachToRoot", "",
                        "android.view.View"),
                47);
    }

    /**
     * Plain inflate that ViewCheckInflateClosure ends in; the page and join point arguments are
     * unused.
     */
    static final View inflateView(final ViewCheckFloatPage ajc$this, final LayoutInflater inflater, final int resource, final ViewGroup root, final boolean attachToRoot, final JoinPoint ajc$tjp_2) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    // Rethrows any throwable from the woven inflate call without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
