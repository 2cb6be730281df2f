package com.ximalaya.ting.android.live.hall.adapter;

import android.view.View;

import com.ximalaya.ting.android.live.conchugc.entity.UserManagerModel;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * One instance per bound row, holding that row's user. A click goes to PluginAgent first, then
 * LambdaViewClickAspectJ, which runs dispatchClick.
 */
class UserActionClickListener implements View.OnClickListener{
	private static JoinPoint.StaticPart clickStaticPart = null;
    final EntHallUserManagerAdapter owner;
    final UserManagerModel.UserInfo info;

	static {
		initClickPoint();
	}

    UserActionClickListener(EntHallUserManagerAdapter owner, UserManagerModel.UserInfo info) {
        this.owner = owner;
        this.info = info;
    }

	private static void initClickPoint() {
		Factory factory = new Factory("EntHallUserManagerAdapter.java", UserActionClickListener.class);
		clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.hall.adapter.EntHallUserManagerAdapter$1", "android.view.View", "v", "", "void"), 102);
	}

	@Override
	public void onClick(View v) {
		try {
			// PluginAgent records the click before the aspect decides whether to dispatch it.
			JoinPoint newJoinPoint = Factory.makeJP(clickStaticPart, this, this, v);
			PluginAgent.aspectOf().onClick(newJoinPoint);
			LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
			Object[] state = new Object[] {this , v , newJoinPoint};
			aspect.onClick(new UserClickClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow$(throwable);
		}
	}

	/**
	 * actionListener and userType are read at click time, so a listener set after binding still
	 * receives clicks. Nothing happens while it is null.
	 */
	static final void dispatchClick(UserActionClickListener ajc$this, View v, JoinPoint ajc$thisJoinPoint) {
		if(ajc$this.owner.actionListener != null) {
		    ajc$this.owner.actionListener.clickActionItem(ajc$this.info, ajc$this.owner.userType);
		}
	}

	/**
	 * 原样抛出任意异常，不需要声明
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
