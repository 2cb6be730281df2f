/*
 * Handles the header click that opens the room-mode dialog for the host. onClick builds a join
 * point, reports it to PluginAgent, then hands a CreateRoomClickClosure to LambdaViewClickAspectJ.
 * The real work is in handleClick, which runs only when that closure is run. handleClick dismisses
 * any fragment under the CreateConchRoomFragment tag, shows a new ChangRoomModeFragment, and
 * reports that show to PluginAgent.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.conch.fragment.create.ChangRoomModeFragment;
import com.ximalaya.ting.android.live.conch.fragment.create.CreateConchRoomFragment;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CreateRoomClickListener implements View.OnClickListener {
    final PGCHeaderComponent header;
    /**
     * Both static parts are built once in the static block at the end of the class. The null
     * initializer runs before that block, so the block's value is the one kept.
     */
    private static JoinPoint.StaticPart showStaticPart;
    private static JoinPoint.StaticPart clickStaticPart = null;

    CreateRoomClickListener(PGCHeaderComponent header) {
        this.header = header;
    }
    @Override
    public void onClick(View v) {
        try {
            // The join point names this listener as both this and target, and the clicked view as
            // its single argument.
            JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ aspectJ = LambdaViewClickAspectJ.aspectOf();
            Object[] objArr = new Object[3];
            objArr[0] = this;
            objArr[1] = v;
            objArr[2] = point;
            // The slot order (0 listener, 1 view, 2 join point) is the order
            // CreateRoomClickClosure.run reads back.
            aspectJ.onClick(new CreateRoomClickClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // The throwable is rethrown as is, so a checked throwable from either aspect call
            // reaches the caller unwrapped.
            throw sneakyThrow(thrown);
        }
    }
    static  void handleClick(CreateRoomClickListener listener, View v, JoinPoint point) {
        // Only a user whose uid equals the room host's uid gets the dialog; a click by anyone else
        // does nothing.
        if (UserInfoMannage.getUid() == listener.header.roomView.getHostUid()) {
            CreateConchRoomFragment fragment = (CreateConchRoomFragment) listener.header.roomView.getChildFragmentManager().findFragmentByTag(CreateConchRoomFragment.class.getSimpleName());
            if (fragment != null) {
                // Dismissing with state loss allowed avoids the exception Android raises when a
                // dismiss comes after the state has been saved.
                fragment.dismissAllowingStateLoss();
            }
            // The new dialog is seeded from the header's roomId and from the categoryId and title
            // of roomDetail.
            ChangRoomModeFragment createRoomFragment = ChangRoomModeFragment.newInstance(listener.header.roomId, listener.header.roomDetail.categoryId, listener.header.roomDetail.title);
            FragmentManager childFragmentManager = listener.header.roomView.getChildFragmentManager();
            Class fragmentClass = CreateConchRoomFragment.class;
            String simpleName = fragmentClass.getSimpleName();
            // The join point records the listener as this, the dialog as target, and the manager
            // and tag as arguments.
            JoinPoint makeJP = Factory.makeJP(showStaticPart, listener, createRoomFragment, childFragmentManager, simpleName);
            try {
                createRoomFragment.show(childFragmentManager, simpleName);
            } finally {
                // afterDFShow sits in finally, so the show is reported even if show throws.
                PluginAgent.aspectOf().afterDFShow(makeJP);
            }
            createRoomFragment.addDismissListener(new CreateRoomDismissListener(listener));
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Runs once at class load, before any onClick can read the static parts.
        Factory factory = new Factory("PGCHeaderComponent.java", CreateRoomClickListener.class);
        showStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.live.conch.fragment.create.CreateConchRoomFragment", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 258);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conch.components.header.PGCHeaderComponent$6", "android.view.View", "v", "", "void"), 252);
    }
}
