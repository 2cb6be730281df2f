/*
 * Click listener on a ranking row's avatar that opens the other-user space page for that row's
 * user. onClick builds a JoinPoint for its own execution from the static part prepared at class
 * load and passes it to PluginAgent's aspect. It then gives LambdaViewClickAspectJ a
 * NavigateUserSpaceClosure holding {this, v, joinPoint}. Running that closure calls
 * navigateToUserSpace, which creates the page from userInfo.uid through MainPageRegistry and
 * starts it with FragmentNavigator.
 */
package com.ximalaya.ting.android.dynamic.adapter.answer;

import android.view.View;

import com.ximalaya.ting.android.dynamic.model.AuthorInfoModel;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UserSpaceClickListener implements View.OnClickListener {

    //adapter reference
    final RankingListAdapter adapter;
    /**
     * Captured at bind time; the adapter creates this listener only when the row has user info, so
     * uid is read from a non-null model.
     */
    final AuthorInfoModel userInfo;

    UserSpaceClickListener(RankingListAdapter adapter, AuthorInfoModel userInfo) {
        this.adapter = adapter;
        this.userInfo = userInfo;
    }

    /**
     * Must keep its null initializer before the static block, which assigns it; static
     * initializers run in text order.
     */
    private static JoinPoint.StaticPart clickPoint = null;

    static {
        initClickPoint();
    }

    private static void initClickPoint() {
        Factory factory = new Factory("RankingListAdapter.java", UserSpaceClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.adapter.answer.RankingListAdapter$1", "android.view.View", "v", "", "void"), 119);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new NavigateUserSpaceClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable from the aspects is rethrown unchanged, without declaring it on
            // onClick.
            throw sneakyThrow(thrown);
        }
    }

    // Opens the clicked user's space page
    static final void navigateToUserSpace(UserSpaceClickListener listener, View view, JoinPoint joinPoint) {
        FragmentNavigator.startFragment(MainPageRegistry.getInstance().getMainPage().newOtherSpaceFragment(listener.userInfo.uid));
    }

    // Rethrows a checked throwable from the woven advice without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
