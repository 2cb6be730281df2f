/*
 * Confirmation dialog for BgMusicListFragment. onWindowReady sizes it to a centred window 280 dp
 * wide with content height. Clicks are routed through a join point, PluginAgent and
 * LambdaViewClickAspectJ to handleClick by way of BgMusicDialogClickClosure. OK starts downloading
 * the selection, updates the download panel and dismisses; cancel only dismisses.
 */
package com.ximalaya.ting.android.music.fragment;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.view.dialog.SimpleDialog;
import com.ximalaya.ting.android.music.R;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BgMusicDialog extends SimpleDialog {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final BgMusicListFragment fragment;

    BgMusicDialog(BgMusicListFragment frag, Activity context, View layout, int layoutId) {
        super(context, layout, layoutId);
        this.fragment = frag;

    }

    @Override
    public void onWindowReady() {
        super.onWindowReady();
        Window dialogWindow = getWindow();
        // All layout changes are skipped when there is no window.
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            // The dp value is converted with the fragment's context, so the width stays 280 dp on
            // any density.
            lp.width = BaseUtil.dp2px(fragment.mContext, 280);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;


            dialogWindow.setGravity(Gravity.CENTER);

            // Must follow the edits to lp, which take effect only when set back on the window.
            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(android.R.style.Theme_Holo_Dialog);
        }
    }



    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            // the click aspect runs handleClick through the closure
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] closureState = {this, view, joinPoint};
            clickAspect.onClick(new BgMusicDialogClickClosure(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the aspects threw, unchanged.
            throw rethrow$(throwable);
        }
    }

    static final void handleClick(final BgMusicDialog musicDialog, View view, JoinPoint joinPoint) {
        int id = view.getId();
        if (id == R.id.music_ok) {
            // Downloads are requested before updateDownloadPanel(true), so the panel update runs
            // after downloadSelected has returned.
            musicDialog.fragment.downloadSelected();
            musicDialog.fragment.updateDownloadPanel(true);
            musicDialog.dismiss();
        } else if (id == R.id.music_cancel) {
            musicDialog.dismiss();
        }
    }

    /**
     * The generic cast lets checked exceptions escape without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initStaticPart();
    }

    /**
     * Runs at class load, so ajc$tjp_0 exists before any click.
     */
    private static void initStaticPart() {
        Factory factory = new Factory("BgMusicListFragment.java", BgMusicDialog.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.music.fragment.BgMusicListFragment$6", "android.view.View", "view", "", "void"), 578);
    }
}
