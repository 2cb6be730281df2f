/*
 * Turns a tap on an action-sheet row into a success response carrying that row's id, then closes
 * the dialog. onItemClick packs the parent, view, position and id into a join point and reports it
 * to PluginAgent. It then passes an ItemClickClosure to LambdaViewClickAspectJ, and
 * handleItemClick does the work when the closure runs. The id is read back from the tag that
 * ActionSheetDialog's adapter set on the row's title view.
 */
package com.ximalaya.ting.android.host.hybrid.provider.ui.actionsheet;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final ActionSheetDialog dialog;

    ItemClickListener(ActionSheetDialog actionSheetDialog) {
        dialog = actionSheetDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Position and id are boxed so the join point and the closure state can hold them as
            // Objects; ItemClickClosure unboxes them from the same slots.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            PluginAgent.aspectOf().onItemLick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onItemClick(new ItemClickClosure(
                            new Object[]{this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint})
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever either aspect throws, unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Each null check only skips the response: a missing view, title view, tag or callback still
     * ends in dismiss. The String cast holds because the adapter tags each title with the pair's
     * String value. Example: a map entry Share to share_id shows Share and responds with
     * success(share_id).
     */
    static final void handleItemClick(ItemClickListener mListener, AdapterView<?> adapterView, View view, int position, long id, JoinPoint joinPoint) {

        if (view != null) {
            TextView textView = view.findViewById(R.id.host_tv_title);
            if (textView != null) {
                if (textView.getTag() != null) {
                    String id2 = (String) textView.getTag();
                    if (mListener.dialog.callback != null) {
                        mListener.dialog.callback.respond(NativeResponse.success(id2));
                    }
                }
            }
        }

        mListener.dialog.dismiss();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("ActionSheetDialog.java", ItemClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick",
                "com.ximalaya.ting.android.host.hybrid.provider.ui.actionsheet.ActionSheetDialog$1",
                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "",
                "void"),
                86);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Must stay above the static block, or its null initializer would overwrite the value set by
     * initStaticPart.
     */
    private static JoinPoint.StaticPart staticPart = null;

    static {
        initStaticPart();
    }
}
