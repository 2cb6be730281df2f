/*
 * Handles taps on the dialog's push button. onClick wraps the call in an AspectJ JoinPoint,
 * reports it to PluginAgent, and hands a closure to LambdaViewClickAspectJ. The real work sits in
 * onClickBody, which is reached only through that closure. The body ignores taps that
 * OneClickHelper rejects; otherwise it asks the fragment to send the fan notification and records
 * two click traces.
 */
package com.ximalaya.ting.android.live.biz.push;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class NotifyFansDialogFragment$1 implements View.OnClickListener
{
	final NotifyFansDialogFragment outerFragment;

	NotifyFansDialogFragment$1(NotifyFansDialogFragment outerFragment$)
	{
		outerFragment = outerFragment$;
	}
	/**
	 * Built once in the static initializer and shared by every onClick call to describe the
	 * onClick execution.
	 */
	private static org.aspectj.lang.JoinPoint.StaticPart onClickJoinPoint = null;

	 static
	{
		initJoinPoints();
	}

	 private static void initJoinPoints()
	{
		Factory jpFactory = new Factory("NotifyFansDialogFragment.java", NotifyFansDialogFragment$1.class);
		onClickJoinPoint = jpFactory.makeSJP("method-execution", jpFactory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.biz.push.NotifyFansDialogFragment$1", "android.view.View", "v", "", "void"), 80);
	}

	 static final void onClickBody(NotifyFansDialogFragment$1 this_ , View v , JoinPoint joinPoint)
	{
		// Repeated quick taps are filtered here, so only accepted taps send the push request and
		// the traces.
		if ((OneClickHelper.getInstance().onClick(v)))
		{
			this_.outerFragment.requestNotifyFans();
			//推送我的粉丝
			new XMTraceApi.EventBuilder().put("currPage", "live").put("roomId", String.valueOf(((NotifyFansDialogFragment)this_.outerFragment).mRoomId)).put("item", "确认通知").put("dialogTitle", "推送我的粉丝").setMetaId(6141).setServiceId("dialogClick").send();

			// The second trace is sent only when base attribute data exists; the first is sent for
			// every accepted tap.
			if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
				LiveBaseAttributeRecord.getInstance().getBaseTrace()
						.setMetaId(15809)
						.setServiceId("dialogClick")
						.put("currPage", "fmMainScreen")
						.send();
			}
		}
	}

	@Override
	public  void onClick(View v)
	{
		try {
			JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
			PluginAgent.aspectOf().onClick(joinPoint);
			LambdaViewClickAspectJ.aspectOf().onClick(new NotifyFansDialogFragment$1$OnClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			// Any Throwable from the aspects or the body, checked or not, reaches the caller
			// unwrapped.
			throw sneakyThrow(thrown);
		}
	}

	// 将受检异常原样抛出
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}

}
