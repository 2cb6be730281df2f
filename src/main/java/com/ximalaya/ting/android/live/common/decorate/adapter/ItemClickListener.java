/*
 * Click listener for a whole ScanDecorateAdapter item. onClick reports the join point to
 * PluginAgent, then passes a closure to LambdaViewClickAspectJ, which calls handleItemClick. The
 * handler reads the holder's current adapter position, fetches that item and hands the position
 * and item to the adapter's onItemClickListener. Unlike the activate button listener, it has no
 * repeat-click check.
 */
package com.ximalaya.ting.android.live.common.decorate.adapter;

import android.view.View;

import com.ximalaya.ting.android.live.common.decorate.fragment.BaseDecorateFragment;
import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ItemClickListener implements View.OnClickListener {

	final ScanDecorateAdapter.ScanDecorateViewHolder holder;
	final ScanDecorateAdapter adapter;

	ItemClickListener(ScanDecorateAdapter.ScanDecorateViewHolder holder, ScanDecorateAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		try {
			JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
			// PluginAgent sees the click before the click logic runs.
			PluginAgent.aspectOf().onClick(joinPoint);
			LambdaViewClickAspectJ.aspectOf().onClick(new ItemClickClosure(new Object[]{ this, v, joinPoint }).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	static final void handleItemClick(ItemClickListener __outer, View v, JoinPoint joinPoint) {
		// The position is read at click time, so it matches the row's current place in the list.
		int position = __outer.holder.getAdapterPosition();
		AllDecorateModel.DressBasesBean data = __outer.adapter.getItem(position);
		BaseDecorateFragment.OnItemClickListener listener = __outer.adapter.onItemClickListener;
		// Without a listener, or with no item at that position, the click does nothing.
		if (listener != null && data != null){
			listener.onClick(position,data);
		}
	}

	// rethrows a checked throwable from the aspect calls without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Set by the static block below when the class loads.
	 */
	private static JoinPoint.StaticPart clickJoinPoint = null;
	private static void initJoinPoints() {
		Factory factory = new Factory("ScanDecorateAdapter.java",ItemClickListener.class);
		clickJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1","onClick","com.ximalaya.ting.android.live.common.decorate.adapter.ScanDecorateAdapter$ViewHolder$1","android.view.View","view","","void"),137);
	}

	static {
		initJoinPoints();
	}

}
