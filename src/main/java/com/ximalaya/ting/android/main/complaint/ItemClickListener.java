/*
 * Item listener for the reason list. onItemClick boxes the position and id into the join point,
 * reports it to PluginAgent, and passes an ItemClickClosure to LambdaViewClickAspectJ, which calls
 * onItemSelected. That method writes the tapped position into the fragment's selectedReasonIndex,
 * the value SubmitClickListener later reads, and refreshes the adapter so the radio buttons
 * redraw.
 */
package com.ximalaya.ting.android.main.complaint;

import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ItemClickListener implements AdapterView.OnItemClickListener{
    final ComplaintFragment fragment;
    final ComplaintFragment.SeaReportAdapter adapter;

    ItemClickListener(ComplaintFragment f, ComplaintFragment.SeaReportAdapter a){
        fragment = f;
        adapter = a;
    }

    /**
     * Tapping row 2 sets selectedReasonIndex to 2. notifyDataSetChanged then rebinds the visible
     * rows, so the previously checked row is unchecked and row 2 is checked.
     */
    static final void onItemSelected(ItemClickListener stack, AdapterView adapterView, View view, int position, long id, JoinPoint point){
        stack.fragment.selectedReasonIndex = position;
        stack.adapter.notifyDataSetChanged();
    }

    //region aj

    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ComplaintFragment.java", ItemClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.ximalaya.ting.android.main.complaint.ComplaintFragment$6", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 246);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Position and id are boxed with Conversions because both the join point and the
            // closure state hold Objects; the closure unboxes them again.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{parent, view,  Conversions.intObject( position),  Conversions.longObject( id)});
            PluginAgent.aspectOf().onItemLick(point);
            LambdaViewClickAspectJ aspect =  LambdaViewClickAspectJ.aspectOf();
            Object[] state = new Object[]{this, parent, view,  Conversions.intObject( position),  Conversions.longObject( id), point};
            aspect.onItemClick((new ItemClickClosure(state)).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The erased cast rethrows the original throwable as it is, without wrapping it, checked or
     * not.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    //endregion
}
