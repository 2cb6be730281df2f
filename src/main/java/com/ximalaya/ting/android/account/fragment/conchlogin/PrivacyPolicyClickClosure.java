/*
 * Wraps a privacy-policy span, the clicked view and the click join point in an around closure; run
 * unpacks them in that order and calls the span's click body.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrivacyPolicyClickClosure extends AroundClosure {
	public PrivacyPolicyClickClosure(Object[] objArr) {
		super(objArr);
	}

	@Override
	public Object run(Object[] args) {
		(((PrivacyPolicySpan) ((Object[]) this.state)[0])).onPrivacyClick_aroundBody2((((PrivacyPolicySpan) ((Object[]) this.state)[0])), (((View) ((Object[]) this.state)[1])), (((JoinPoint) ((Object[]) this.state)[2])));
		return null;
	}
}
