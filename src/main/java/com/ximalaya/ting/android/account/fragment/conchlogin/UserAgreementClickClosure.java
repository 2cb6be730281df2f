/*
 * Wraps a user-agreement span, the clicked view and the click join point in an around closure; run
 * unpacks them in that order and calls the span's click body.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserAgreementClickClosure extends AroundClosure {
	public UserAgreementClickClosure(Object[] objArr) {
		super(objArr);
	}

	@Override
	public Object run(Object[] args) {
		(((UserAgreementSpan) ((Object[]) this.state)[0])).onAgreementClick_aroundBody0((((UserAgreementSpan) ((Object[]) this.state)[0])), (((View) ((Object[]) this.state)[1])), (((JoinPoint) ((Object[]) this.state)[2])));
		return null;
	}
}
