/*
 * Styles text as a grey, non-underlined link that opens the registration rules page through the
 * NormalLoginFragment it holds. A click builds a join point from the static part prepared in the
 * class initializer. It then either hands a UserAgreementClickClosure to the lambda-click aspect
 * or calls onAgreementClick_aroundBody0 directly.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.host.constants.ConchUrlConstants;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UserAgreementSpan extends ClickableSpan {
	private static JoinPoint.StaticPart ajc$tjp_0;

	final NormalLoginFragment fragment;
	
	UserAgreementSpan(NormalLoginFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Runs once from the static initializer, so ajc$tjp_0 is set before any click builds a join
	 * point.
	 */
	private static void ajc$preClinit() {
		Factory joinPointFactory = new Factory("NormalLoginFragment.java", UserAgreementSpan.class);
		ajc$tjp_0 = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.conchlogin.NormalLoginFragment$5", "android.view.View", "widget", "", "void"), 240);
	}

	static {
		ajc$preClinit();
	}
	
	@Override
	public void onClick(@NonNull View widget) {
		try {
			JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, widget);
			// The tracing aspects are used only when the span is also a View.OnClickListener;
			// otherwise the click body runs with no aspect involved.
			if (this instanceof View.OnClickListener) {
				PluginAgent.aspectOf().onClick(joinPoint);
			}
			if (this instanceof View.OnClickListener) {
				LambdaViewClickAspectJ.aspectOf().onClick(new UserAgreementClickClosure(new Object[]{this, widget, joinPoint}).linkClosureAndJoinPoint(69648));
			} else {
				onAgreementClick_aroundBody0(this, widget, joinPoint);
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	@Override
	public void updateDrawState(@NonNull TextPaint ds) {
		ds.setUnderlineText(false);
		ds.setColor(Color.parseColor("#999999"));
	}
	
	/**
	 * Static and package-visible so UserAgreementClickClosure can call it; the URL is read from
	 * the ConchUrlConstants singleton at click time.
	 */
	final static void onAgreementClick_aroundBody0(final UserAgreementSpan self, View view, JoinPoint joinPoint) {
		self.fragment.openUrl(ConchUrlConstants.getInstance().getRegisterRuleUrl());
	}

	/**
	 * Rethrows any Throwable unchanged, checked ones included; the RuntimeException return type
	 * only lets onClick write throw sneakyThrow(...).
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
