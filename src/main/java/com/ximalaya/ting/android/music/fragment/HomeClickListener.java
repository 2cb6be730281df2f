/*
 * Handles the confirm button on the background music home page. onClick builds a join point,
 * reports it to PluginAgent, then hands LambdaViewClickAspectJ a HomeClickClosure whose run calls
 * onConfirmClick. onConfirmClick finishes the page with the selected sounds only when no download
 * is in progress; otherwise it closes the exit dialog if it is showing or opens it. Either way it
 * then records a tracking event listing the selected sound ids.
 */
package com.ximalaya.ting.android.music.fragment;

import android.view.View;

import com.ximalaya.ting.android.host.manager.record.BgMusicDownloadManager;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

class HomeClickListener implements View.OnClickListener {
    /**
     * Built once by the static initializer; each click's join point is made from this shared part.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final AddBgMusicHomeFragment fragment;

    static {
        initPointcut();
    }

    HomeClickListener(AddBgMusicHomeFragment fragment) {
        this.fragment = fragment;
    }

    private static void initPointcut() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("AddBgMusicHomeFragment.java", HomeClickListener.class);
        // The recorded signature names AddBgMusicHomeFragment$1 rather than this class, so aspects
        // see clicks under that name.
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.music.fragment.AddBgMusicHomeFragment$1",
                        "android.view.View", "v", "", "void"), 130);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint jp = org.aspectj.runtime.reflect.Factory.makeJP(joinPointStaticPart, this, this, view);
            PluginAgent.aspectOf().onClick(jp);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, view, jp};
            clickAspect.onClick(new HomeClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Checked throwables from the aspect chain leave unchanged, even though onClick cannot
            // declare them.
            throw rethrow(throwable);
        }
    }

    static final void onConfirmClick(HomeClickListener listener, View view, JoinPoint jp) {
        BgMusicDownloadManager manager = BgMusicDownloadManager.getInstance(listener.fragment.mContext);
        // A null or empty downloading map counts as nothing in progress, so the selection is
        // handed back and the page closes.
        if (manager.getDownloadingSounds() == null || manager.getDownloadingSounds().size() <= 0) {
            listener.fragment.setFinishCallBackData(listener.fragment.selectedBgSounds);
            if (listener.fragment.dialog != null && listener.fragment.dialog.isShowing()) {
                listener.fragment.dialog.dismiss();
            }
            listener.fragment.finishFragment();
        } else if (listener.fragment.dialog != null && listener.fragment.dialog.isShowing()) {
            listener.fragment.dialog.dismiss();
        } else {
            listener.fragment.showExitDialog();
        }
        // Ids are joined with commas in key-set order, e.g. keys 12 and 34 give "12,34".
        StringBuilder mixTrackName = new StringBuilder();
        for (Long id : listener.fragment.selectedBgSounds.keySet()) {
            if (mixTrackName.length() > 0) {
                mixTrackName.append(",");
            }
            mixTrackName.append(id);
        }
        new UserTracking(5557, "添加配乐页", "button")
                .setSrcModule("bottomTool")
                .setItemId("确定")
                .setBackgroundId(mixTrackName.toString())
                .setSrcChannel(listener.fragment.getSceneName())
                .statIting("pageClick");
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
