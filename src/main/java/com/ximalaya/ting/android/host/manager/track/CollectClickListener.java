/*
 * Click listener for an album's subscribe icon. onClick builds an AspectJ join point and lets
 * PluginAgent record the click. It then hands LambdaViewClickAspectJ a ViewClickClosure that holds
 * this listener, the view and the join point; the closure's run calls runCollect, which does the
 * actual work. runCollect stops if AlbumEventManage.ensureLocalCollectAllow rejects the action for
 * the album's local state. Otherwise it calls collect.prepare and then
 * AlbumEventManage.doCollectOrUnCollect.
 */
package com.ximalaya.ting.android.host.manager.track;

import android.view.View;
import android.widget.ImageView;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class CollectClickListener implements View.OnClickListener {
    final Album album;
    final BaseFragment fragment;
    final AlbumEventManage.ICollect collect;
    final ImageView view;
    final int position;
    final int subPosition;

    CollectClickListener(Album album, BaseFragment fragment, AlbumEventManage.ICollect collect, ImageView view, int position, int subPosition) {
        this.album = album;
        this.fragment = fragment;
        this.collect = collect;
        this.view = view;
        this.position = position;
        this.subPosition = subPosition;
    }

    /**
     * Builds the static join point part that describes onClick's execution and is shared by every
     * click; the static block runs it before any onClick can read pointStaticPart.
     */
    private static void ajc$preClinit() {
        Factory factory =
                new Factory("AlbumEventManage.java", CollectClickListener.class);
        pointStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.ximalaya.ting.android.host.manager.track.AlbumEventManage$4",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                534);
    }

    private static JoinPoint.StaticPart pointStaticPart;


    static {
        ajc$preClinit();
    }


    @Override
    public void onClick(final View btn) {
        // Any Throwable from the aspects, checked ones included, is rethrown unchanged through
        // sneakyThrow.
        try {
            JoinPoint joinPoint = Factory.makeJP(pointStaticPart, this, this, btn);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ aspectOf = LambdaViewClickAspectJ.aspectOf();
            // Order matters: ViewClickClosure.run reads index 0 as this listener, index 1 as the
            // view and index 2 as the join point.
            Object[] objArr = {this, btn, joinPoint};
            aspectOf.onClick(new ViewClickClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static, so ViewClickClosure can call it with the listener passed in explicitly.
     */
    static final void runCollect(CollectClickListener clickListener, View btn, JoinPoint joinPoint) {
        // When the check fails, the method returns before prepare, so the ICollect is not told
        // anything.
        if (!AlbumEventManage.ensureLocalCollectAllow(false, AlbumEventManage.haveCollectInLocal(clickListener.album, clickListener.fragment), clickListener.fragment)) {
            return;
        }
        if (clickListener.collect != null) {
            // prepare runs before the collect or uncollect request starts.
            clickListener.collect.prepare();
        }
        AlbumEventManage.doCollectOrUnCollect(clickListener.fragment, clickListener.view, clickListener.album, clickListener.position, clickListener.subPosition, clickListener.collect);
    }

    // rethrows the aspect's Throwable unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
