/*
 * Creates the chat recorder for RecordLayout once the chat bundle is installed. When that bundle
 * finishes installing, it asks the chat router for an M4A recorder and stores it on the layout. It
 * then attaches a RecordStateListener, so recorder events flow back through this handler's
 * recordLayout. Exceptions thrown while creating the recorder are printed and reported to
 * LogAspect.
 */
package com.ximalaya.ting.android.host.view;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChatBundleInstallHandler implements Router.IBundleInstallHandler {
	private static JoinPoint.StaticPart staticPart = null;
	final RecordLayout recordLayout;

	static {
		initStaticPart();
	}

	ChatBundleInstallHandler(RecordLayout recordLayout) {
		this.recordLayout = recordLayout;
	}

	/**
	 * Builds the static join point that LogAspect receives after the stack trace is printed.
	 */
	private static void initStaticPart() {
		Factory factory;
		staticPart = (factory = new Factory("RecordLayout.java", ChatBundleInstallHandler.class))
				.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 106);
	}
	@Override
	public void onInstallError(Throwable exception, BundleModel model) {
		if (TextUtils.equals(Configure.chatBundleModel.bundleName, model.bundleName)) {

		}
	}
	@Override
	public void onInstallSuccess(BundleModel model) {
		// Only the chat bundle matters here. TextUtils.equals lets a null bundle name compare
		// without throwing.
		if (TextUtils.equals(Configure.chatBundleModel.bundleName, model.bundleName)) {
			try {
				recordLayout.recorder = Router.getChatActionRouter().getFunctionAction().getM4aRecorder(recordLayout.getContext(), 64000, 16000);
			} catch (Exception e) {
				JoinPoint point = Factory.makeJP(staticPart, this, e);
				try {
					e.printStackTrace();
				} finally {
					LogAspect.aspectOf().afterPrintStackTrace(point);
				}
			}

			// If the call above threw, the field keeps whatever it held before. Only a null value
			// skips attaching the listener.
			if (recordLayout.recorder == null) {
				return;
			}

			// The listener is built around this handler, so its callbacks reach recordLayout
			// through installHandler.
			recordLayout.recorder.setStateListener(new RecordStateListener(this));
		}
	}
}
