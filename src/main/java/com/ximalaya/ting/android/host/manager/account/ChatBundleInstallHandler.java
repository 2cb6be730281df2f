/*
 * Registers the shared NoReadManage as the chat IM callback once the chat bundle finishes
 * installing. It reads and sets manage.chatActive, so registration happens at most once while that
 * flag stays true, and it passes manage.mContext to the chat action. Exceptions from routing or
 * registration are printed, and LogAspect is notified after each print.
 */
package com.ximalaya.ting.android.host.manager.account;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.chat.IChatFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChatBundleInstallHandler implements Router.IBundleInstallHandler {
  final NoReadManage manage;

  ChatBundleInstallHandler(NoReadManage manage) {
    this.manage = manage;
  }


  /**
   * Describes the printStackTrace call site. It is built once when the class loads and reused for
   * every join point handed to LogAspect.
   */
  private static JoinPoint.StaticPart joinPoint; static {; Factory factory = new Factory("NoReadManage.java", ChatBundleInstallHandler.class); joinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 519);};
  @Override
  public void onInstallSuccess(BundleModel bundleModel) {
    XmLogger2.info("NoReadManage", "Bundle installed success, name : " + bundleModel.bundleName);
    // Only the chat bundle triggers registration. TextUtils.equals also treats two null names as
    // equal.
    if (TextUtils.equals(Configure.chatBundleModel.bundleName, bundleModel.bundleName)) {
      XmLogger2.info("NoReadManage", "ChatBundle installed");
      try{
        IChatFunctionAction chatFunction = Router.getChatActionRouter().getFunctionAction();
        // With a null action nothing is registered and chatActive stays false, so a later install
        // event can try again.
        if (chatFunction != null && !manage.chatActive) {
          XmLogger2.info("NoReadManager", "register message callback");
          chatFunction.registerIMCallback(manage.mContext, manage);
          manage.chatActive = true;
        }
      }catch (Exception e){
        JoinPoint joinpoint = Factory.makeJP(joinPoint, this, e);
        try {
          e.printStackTrace();
        } finally {
          LogAspect.getInstance().afterPrintStackTrace(joinpoint);
        }
      }

    }
  }

  @Override
  public void onInstallError(Throwable throwable, BundleModel bundleModel) {
  }
}
