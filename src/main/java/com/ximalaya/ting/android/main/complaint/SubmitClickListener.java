/*
 * OK button listener for the report dialog. onClick reports the click to PluginAgent and passes a
 * SubmitClickClosure to LambdaViewClickAspectJ, which calls onSubmitClicked. That method reads the
 * fragment's currentBizType and selectedReasonIndex, submits the chosen reason, and closes the
 * dialog.
 */
package com.ximalaya.ting.android.main.complaint;

import android.view.View;

import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SubmitClickListener implements View.OnClickListener{
	final ComplaintFragment fragment;

	SubmitClickListener(ComplaintFragment f){
		fragment = f;
	}

	static final void onSubmitClicked(SubmitClickListener stack, View view, JoinPoint point){
		// A true result from the network check returns early and leaves the dialog open.
		if(NetworkCheckUtil.checkNetworkAndToast()){
			return;
		}
		// The bounds check keeps the index inside the reasons list; with 3 reasons, only indexes 0
		// to 2 submit, and any other state just dismisses.
		if(stack.fragment.currentBizType != null
			&& stack.fragment.currentBizType.reasons != null
			&& stack.fragment.selectedReasonIndex >= 0
			&& stack.fragment.selectedReasonIndex < stack.fragment.currentBizType.reasons.size()){
			ComplaintReason reason = stack.fragment.currentBizType.reasons.get(stack.fragment.selectedReasonIndex);
			if(reason != null){
				stack.fragment.submitReport(stack.fragment.currentBizType, reason);
			}
			// The dialog is dismissed in both branches; a null reason entry closes it without
			// sending anything.
			stack.fragment.dismiss();
		}else {
			stack.fragment.dismiss();
		}
	}

	//region aj

	private static JoinPoint.StaticPart ajc$tjp_0;

	static {
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("ComplaintFragment.java", SubmitClickListener.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.complaint.ComplaintFragment$4", "android.view.View", "v", "", "void"), 199);
	}

	@Override
	public void onClick(View v) {
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
			PluginAgent.aspectOf().onClick(point);
			LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
			Object[] state = new Object[]{this, v, point};
			aspect.onClick((new SubmitClickClosure(state)).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	//endregion
}
