/*
 * Handles a tap on a toolbar grid cell. onClick builds a join point, notifies PluginAgent, then
 * passes an OnClickClosure to the around advice of LambdaViewClickAspectJ. When that advice
 * proceeds, performMediaClick hides the red dot for type 3 and calls the entry's listener with its
 * type.
 */
package com.ximalaya.ting.android.main.chat.media;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MediaItemClickListener implements View.OnClickListener {
	/**
	 * Static description of the onClick execution, set in ajc$preClinit before any click.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	final MediaGridAdapter adapter;
	final MediaBean bean;
	/**
	 * Holder of the cell this listener was bound to, used to reach that cell's red dot.
	 */
	final MediaGridAdapter.ViewHolder holder;

	static {
		ajc$preClinit();
	}

	MediaItemClickListener(MediaGridAdapter mediaGridAdapter, MediaBean mediaBean, MediaGridAdapter.ViewHolder viewHolder) {
		this.adapter = mediaGridAdapter;
		this.bean = mediaBean;
		this.holder = viewHolder;
	}

	@Override
	public void onClick(View view) {
		try {
			// PluginAgent sees the click first; only if the lambda aspect's around advice proceeds
			// does performMediaClick run.
			JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
			PluginAgent.aspectOf().onClick(joinPoint);
			LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
			Object[] state = {this, view, joinPoint};
			aspect.onClick(new OnClickClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	static final void performMediaClick(MediaItemClickListener mediaItemClickListener, View view, JoinPoint joinPoint) {
		// Changes only this view's visibility and stores no preference, so getView decides the dot
		// again on the next bind.
		if (mediaItemClickListener.bean.getType() == 3) {
			mediaItemClickListener.holder.redDot.setVisibility(View.GONE);
		}
		mediaItemClickListener.bean.getListener().onMediaClick(mediaItemClickListener.bean.getType());
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("MediaGridAdapter.java", MediaItemClickListener.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.chat.media.MediaGridAdapter$1", "android.view.View", "v", "", "void"), 90);
	}

	// 将切面抛出的受检异常原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
