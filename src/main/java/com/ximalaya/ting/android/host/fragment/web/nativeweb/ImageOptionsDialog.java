/*
 * Offers image actions for a web page in a bottom dialog and saves the pressed image through the
 * fragment's JS app module. An item click builds an AspectJ join point from the static part
 * prepared at class load and reports it to PluginAgent. It then hands an ItemClickClosure, holding
 * the dialog and the click arguments, to LambdaViewClickAspectJ. Running that closure calls
 * handleSaveImageClick. The static block fills onItemClickPoint when the class loads, so it is set
 * before any click.
 */
package com.ximalaya.ting.android.host.fragment.web.nativeweb;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.smtt.sdk.WebView;
import com.ximalaya.ting.android.host.view.BaseBottomDialog;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ImageOptionsDialog extends BaseBottomDialog {
    private static JoinPoint.StaticPart onItemClickPoint = null;
    /**
     * Hit test result of the pressed page element; its extra string is both the tracked page id
     * and the value passed to saveImage.
     */
    final WebView.HitTestResult hitResult;
    /**
     * Source of jsInterface, read on every save click rather than captured once, so a later change
     * on the fragment is seen.
     */
    final NativeHybridFragment fragment;

    ImageOptionsDialog(NativeHybridFragment fragment, Context context, List mValues,WebView.HitTestResult result) {
        super(context, mValues);
        this.fragment = fragment;
        this.hitResult = result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Boxes position and id so that they fit the Object[] argument arrays used by the join
            // point and the closure.
            JoinPoint joinPoint = Factory.makeJP(onItemClickPoint, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            PluginAgent.aspectOf().onItemLick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onItemClick(new ItemClickClosure(new Object[]{this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets a checked throwable from the tracking calls escape unwrapped, since onItemClick
            // cannot declare it.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Always dismisses first. Only the first item (position 0) saves, and only when the fragment's
     * jsInterface and its JS app module exist and the hit result's extra is non-empty; any other
     * case just closes the dialog.
     */
    static final void handleSaveImageClick(ImageOptionsDialog dialog, AdapterView parent, View view, int position, long id, JoinPoint joinPoint) {
        dialog.dismiss();
        if (position == 0 && dialog.fragment.jsInterface != null && dialog.fragment.jsInterface.getJSAppModule() != null) {
            if (!TextUtils.isEmpty(dialog.hitResult.getExtra())) {
                new UserTracking().setSrcPageId(dialog.hitResult.getExtra()).setItem("button").setItemId("保存图片").statIting("event","pageClick");
                dialog.fragment.jsInterface.getJSAppModule().saveImage(dialog.hitResult.getExtra());
            }
        }
    }

    static {
        Factory factory = new Factory("NativeHybridFragment.java", ImageOptionsDialog.class);
        // Describes onItemClick with its parameter types and names; the resulting static part is
        // shared by every click's join point.
        onItemClickPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onItemClick", "com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment$4", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 1412);
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
