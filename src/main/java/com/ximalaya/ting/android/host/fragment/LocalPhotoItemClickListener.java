/*
 * Forwards grid item clicks in the local photo picker to the fragment. onItemClick boxes the
 * position and id into a join point, reports it to PluginAgent, then gives LambdaViewClickAspectJ
 * a LocalPhotoItemClickClosure that holds this listener, the click arguments and the join point.
 * The closure calls handleItemClick, which passes only the clicked view and position to
 * SelectLocalPhotoFragment.handleItemClick.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class LocalPhotoItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Built once by the static initializer and shared by every click.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final SelectLocalPhotoFragment fragment;

    static {
        initJoinPoint();
    }

    LocalPhotoItemClickListener(SelectLocalPhotoFragment outer) {
        this.fragment = outer;
    }

    private static void initJoinPoint() {
        Factory factory;
        staticPart = (factory = new Factory("SelectLocalPhotoFragment.java", LocalPhotoItemClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.ximalaya.ting.android.host.fragment.SelectLocalPhotoFragment$1",
                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 184);
    }

    // The click body runs through the tracing aspects via the closure.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // position and id are boxed through Conversions because the join point and the closure
            // state hold Objects.
            JoinPoint point = Factory.makeJP(staticPart, this, this,
                    new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            PluginAgent.aspectOf().onItemLick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // This six-slot order must match the indexes LocalPhotoItemClickClosure reads, with
            // the boxed numbers in slots 3 and 4.
            Object[] args = {this, parent, view, Conversions.intObject(position), Conversions.longObject(id), point};
            clickAspect.onItemClick(new LocalPhotoItemClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleItemClick(LocalPhotoItemClickListener listener, AdapterView parent, View view, int position, long id, JoinPoint point) {
        // parent, id and the join point are dropped here; the fragment decides what the click does
        // from the view and position alone.
        listener.fragment.handleItemClick(view, position);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets checked throwables pass out of onItemClick; the method always
        // throws.
        throw (T) thrown;
    }
}
