/*
 * Around-closure holding the dialog, the clicked view and the join point in its state array. When
 * run, it forwards them to LiveWarningDialog.handleCommitClick, ignores its own arguments and
 * returns null.
 */
package com.ximalaya.ting.android.live.common.view.dialog.warning;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LiveWarningDialogClickClosure extends AroundClosure{
  public LiveWarningDialogClickClosure(Object[] state){ super(state); }

  @Override
  public Object run(Object[] args) {
    Object[] state = (Object[]) this.state;
    LiveWarningDialog.handleCommitClick((LiveWarningDialog) state[0], (android.view.View) state[1], (JoinPoint) state[2]);
    return null;
  }

}
