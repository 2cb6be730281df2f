package com.ximalaya.ting.android.live.conchugc.fragment.radio;

import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

/**
 * Handles item clicks on the wait list. Like the button clicks, they are routed through the
 * tracking aspects.
 */
class UserItemClickListener implements AdapterView.OnItemClickListener {

    private static JoinPoint.StaticPart onItemClickStaticPart = null;
    final RadioUserMicWaitFragment fragment;

    static {
        initPointcut();
    }

    UserItemClickListener(RadioUserMicWaitFragment fragment) {
        this.fragment = fragment;
    }

    private static void initPointcut() {
        // Runs once from the static initializer. The static part it builds is reused for every
        // click.
        j.b.b.b.e_2 factory = new j.b.b.b.e_2("RadioUserMicWaitFragment.java", UserItemClickListener.class);
        onItemClickStaticPart = factory.b("method-execution", factory.b("1", "onItemClick", "com.ximalaya.ting.android.live.conchugc.fragment.radio.RadioUserMicWaitFragment$4", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 262);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Position and id are boxed so they fit the join point's argument array.
            JoinPoint joinPoint = j.b.b.b.e_2.a(onItemClickStaticPart, this, this, new Object[]{parent, view, j.b.b.a.e_2.a(position), j.b.b.a.e_2.a(id)});
            PluginAgent.aspectOf().onItemLick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onItemClick(new UserItemClickClosure(new Object[]{this, parent, view, j.b.b.a.e_2.a(position), j.b.b.a.e_2.a(id), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Checked throwables from the aspects pass through unwrapped.
            throw rethrow(throwable);
        }
    }

    static final void handleItemClick(UserItemClickListener listener, AdapterView parent, View view, int position, long id, JoinPoint jp) {
        // Header rows come before the items. For example, with 1 header, position 3 is item 2 of
        // the adapter.
        int realPosition = position - listener.fragment.waitListView.getHeaderViewsCount();

        // Items past the normal list currently trigger nothing.
        if (realPosition >= 0 && realPosition >= listener.fragment.normalAdapter.getItemCount()) {}
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
