/*
 * Click listener for the activate button of a ScanDecorateAdapter item. onClick first reports the
 * click join point to PluginAgent, then hands a closure to LambdaViewClickAspectJ, which runs
 * handleActivateClick. That handler drops fast repeat clicks and looks up the item at the holder's
 * current adapter position. It opens the mall for items with a positive product id and shows a
 * failure toast for the others.
 */
package com.ximalaya.ting.android.live.common.decorate.adapter;

import android.view.View;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ActivateClickListener implements View.OnClickListener {

	/**
	 * The holder supplies the position at click time, so a recycled or moved row resolves to its
	 * current item.
	 */
	final ScanDecorateAdapter.ScanDecorateViewHolder holder;
	final ScanDecorateAdapter adapter;

	ActivateClickListener(ScanDecorateAdapter.ScanDecorateViewHolder holder, ScanDecorateAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		try {
			JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
			// PluginAgent sees the click before the click logic runs.
			PluginAgent.aspectOf().onClick(joinPoint);
			LambdaViewClickAspectJ.aspectOf().onClick(new ActivateClickClosure(new Object[]{ this, v, joinPoint }).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	static final void handleActivateClick(ActivateClickListener __outer, View v, JoinPoint joinPoint) {
		// When OneClickHelper rejects the click as a repeat, nothing happens.
		if(!OneClickHelper.getInstance().onClick(v)){return;}
		int position = __outer.holder.getAdapterPosition();
		AllDecorateModel.DressBasesBean data = __outer.adapter.getItem(position);
		// No item at that position means the click does nothing.
		if (data != null){
			if (data.productId > 0){
				__outer.adapter.openMall(data);
			} else {
				// A product id of 0 or less cannot be bought; the toast says that items won in
				// events or taken off the mall cannot be activated.
				CustomToast.showFailToast("活动获得或商城下架物品不可激活");
			}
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
		Factory factory = new Factory("ScanDecorateAdapter.java",ActivateClickListener.class);
		clickJoinPoint = factory.makeSJP("method-execution",
			factory.makeMethodSig("1","onClick","com.ximalaya.ting.android.live.common.decorate.adapter.ScanDecorateAdapter$ViewHolder$2","android.view.View","view","","void"),148);
	}

	static {
		initJoinPoints();
	}

}
