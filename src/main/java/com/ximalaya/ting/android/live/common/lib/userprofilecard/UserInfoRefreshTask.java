/*
 * Main-thread task that applies freshly loaded user info to the dialog. It stores the info as
 * mUserInfo, hides the no-network layout if it is visible, and then calls showOrUpdateUI. The body
 * is wrapped by CpuAspect before and after hooks, which receive a join point built from a static
 * signature prepared once per class.
 */
package com.ximalaya.ting.android.live.common.lib.userprofilecard;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.common.lib.entity.ChatUserInfo;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UserInfoRefreshTask implements Runnable{

    private static JoinPoint.StaticPart runStaticPart = null;

    final UserInfoCallback callback;
    final ChatUserInfo info;

    static {
        // Runs once when the class loads, so runStaticPart is set before any run() builds a join
        // point from it.
        initStaticParts();
    }
    
    UserInfoRefreshTask(UserInfoCallback callback, ChatUserInfo info) {
        this.callback = callback;
        this.info = info;
    }

    // 构建 run() 的执行连接点，供 CPU 监控切面使用
    private static void initStaticParts() {
        Factory factory = new Factory("BaseChatRoomUserInfoDialog.java", UserInfoRefreshTask.class);
        runStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run",
                        "com.ximalaya.ting.android.live.common.lib.userprofilecard.BaseChatRoomUserInfoDialog$2$1", "", "", "",
                        "void"), 982);
    }
    
    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuAspect.aspectOf().beforeMethodExecution(joinPoint);
            // Assigned before showOrUpdateUI so that the redraw reads the new info.
            callback.dialog.mUserInfo = info;
            if (UIStateUtil.isVisible(callback.dialog.noNetWorkLayout)) {
                UIStateUtil.hideViews(callback.dialog.noNetWorkLayout);
            }
            callback.dialog.showOrUpdateUI();
        } finally {
            CpuAspect.aspectOf().afterMethodExecution(joinPoint);
        }
    }
}
