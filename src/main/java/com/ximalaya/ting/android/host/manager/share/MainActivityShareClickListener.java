/*
 * Handles a ShareDialog click that opens a web share page for the dialog's album or track. onClick
 * reports a join point to PluginAgent, then gives a ShareDialogMainClickClosure to
 * LambdaViewClickAspectJ, whose run calls onDetailClick with this listener, the view and the join
 * point.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.app.Activity;
import android.view.View;

import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.util.ShareHelper2;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MainActivityShareClickListener implements View.OnClickListener {
    final ShareDialog dialog;
    MainActivityShareClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    private static void initClickPoint() {
        Factory factory = new Factory("ShareDialog.java", MainActivityShareClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.manager.share.ShareDialog$1", "android.view.View", "v", "", "void"), 442);
    }

    /**
     * Template built once in the static block below; each click creates its own JoinPoint from it.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initClickPoint();
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new ShareDialogMainClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Acts only when the dialog's activity is a MainActivity; otherwise nothing happens and the
     * dialog stays open.
     */
    static final void onDetailClick(MainActivityShareClickListener this1, View v, JoinPoint jp) {
        Activity activity = this1.dialog.activity;
        if (activity != null && (activity instanceof MainActivity)) {
            // Share types 12 and 36 give type 1, read from the album; any other gives type 2, read
            // from the track, e.g. shareType 36 with album id 500 calls shareWebPage(activity, 1,
            // 500).
            int type = (this1.dialog.shareData.shareType == 12 || this1.dialog.shareData.shareType == 36) ? 1 : 2;
            // Stays -1 if the album or track is null, and is still passed to shareWebPage.
            long contentId = -1;
            if (type == 1) {
                Album album = this1.dialog.shareData.getAlbum();
                if (album != null) {
                    contentId = album.getId();
                }
            } else {
                PlayableModel playableModel = this1.dialog.shareData.track;
                if (playableModel != null) {
                    contentId = playableModel.getDataId();
                }
            }
            ShareHelper2.shareWebPage(this1.dialog.activity, type, contentId);
            this1.dialog.dismiss();
        }
    }

    /**
     * Rethrows the Throwable unchanged, checked or not.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
