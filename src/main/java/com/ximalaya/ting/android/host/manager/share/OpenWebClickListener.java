/*
 * Opens the dialog's share link inside the app. onClick reports a join point to PluginAgent and
 * hands LambdaViewClickAspectJ a closure holding the listener, view and join point. openNativeWeb
 * puts shareData.shareUrl under the extra_url key of a Bundle, starts a NativeHybridFragment on
 * the MainActivity and dismisses the dialog. Any Exception along the way is printed and reported
 * to LogAspect instead of propagating.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.os.Bundle;
import android.view.View;

import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OpenWebClickListener implements View.OnClickListener {
	final ShareDialog dialog;
	OpenWebClickListener(ShareDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(final View view) {
		// The click is routed through the tracing aspects. PluginAgent sees the join point first,
		// then LambdaViewClickAspectJ runs ShareDialogCancelClickClosure, which calls openNativeWeb with
		// this listener, the view and the join point.
		try {
			JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
			PluginAgent.aspectOf().onClick(joinPoint);
			LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
			Object[] args = {this, view, joinPoint};
			clickAspect.onClick(new ShareDialogCancelClickClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}
	
	static final void openNativeWeb(OpenWebClickListener openWebClickListener, View view,JoinPoint joinPoint){
		try {
			Bundle bundle = new Bundle();
			// A null shareData, a null activity or an activity that is not a MainActivity makes
			// this block throw; the catch absorbs it and the dialog stays open.
			bundle.putString("extra_url", openWebClickListener.dialog.shareData.shareUrl);
			((MainActivity) openWebClickListener.dialog.activity).startFragment(NativeHybridFragment.newInstance(bundle), null);
			// Dismissal runs only once the fragment has started without error.
			openWebClickListener.dialog.dismiss();
		} catch (Exception e) {
            // printStackTracePoint describes the printStackTrace call so LogAspect can record it
            // after the trace is printed; the finally block makes that report run even if printing
            // throws.
            JoinPoint joinPoint2 = Factory.makeJP(printStackTracePoint, openWebClickListener,
                    e);
            try {e.printStackTrace();} finally {LogAspect.getInstance().afterPrintStackTrace(joinPoint2);}

        }
	}

	private static JoinPoint.StaticPart printStackTracePoint = null;

	private static JoinPoint.StaticPart clickJoinPoint = null;
	private static void initPointCuts() {
		Factory joinPointFactory = new Factory("ShareDialog.java", OpenWebClickListener.class);
		printStackTracePoint = joinPointFactory.makeSJP("method-call",
				joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 598);
		clickJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.manager.share.ShareDialog$3", "android.view.View", "v", "", "void"), 591);
	}
	static {
		initPointCuts();
	}

	// 不声明受检异常地原样抛出
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
