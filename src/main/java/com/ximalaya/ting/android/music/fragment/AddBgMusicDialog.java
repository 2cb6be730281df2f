/*
 * Confirmation dialog for AddBgMusicHomeFragment. onWindowReady sizes it to a centred window 280
 * dp wide. Clicks go through a join point, PluginAgent and LambdaViewClickAspectJ to handleClick
 * by way of AddBgMusicDialogClickClosure. On the OK button, handleClick prunes the fragment's
 * selectedBgSounds, cancels all downloads, clears downloaded music, sets the pruned selection as
 * the fragment's finish data, finishes the fragment and dismisses. Cancel only dismisses.
 */
package com.ximalaya.ting.android.music.fragment;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.manager.record.BgMusicDownloadManager;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.host.view.dialog.SimpleDialog;
import com.ximalaya.ting.android.music.R;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

 class AddBgMusicDialog extends SimpleDialog {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * Owning fragment; it gives the context for sizing and download access, and holds the
     * selectedBgSounds map that handleClick edits.
     */
    final AddBgMusicHomeFragment fragment;

    AddBgMusicDialog(AddBgMusicHomeFragment frg, Activity context, View layout, int layoutId) {
        super(context, layout, layoutId);
        this.fragment = frg;


    }

    @Override
    public void onWindowReady() {
        super.onWindowReady();
        Window dialogWindow = getWindow();
        // When there is no window, all layout changes are skipped.
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            // The width is converted from dp with the fragment's context, so it is 280 dp on any
            // density; the height follows the content.
            lp.width = BaseUtil.dp2px(fragment.mContext, 280);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;


            dialogWindow.setGravity(Gravity.CENTER);

            // The edits to lp apply only once they are passed back here, so this call must come
            // after them.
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
            clickAspect.onClick(new AddBgMusicDialogClickClosure(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    static final void handleClick(final AddBgMusicDialog addBgMusicDialog, View view, JoinPoint joinPoint) {
       int id = view.getId();
        if (id == R.id.music_ok) {
            // A selected sound that is in the downloading map with any downLoadState other than 3
            // is removed from the selection. Selected sounds absent from the map are kept.
            for(BgSound bgSound :  BgMusicDownloadManager.getInstance(addBgMusicDialog.fragment.mContext).getDownloadingSounds().values()){
                if (bgSound.downLoadState != 3) {
                    if (addBgMusicDialog.fragment.selectedBgSounds.containsKey(bgSound.id)) {
                        addBgMusicDialog.fragment.selectedBgSounds.remove(bgSound.id);
                    }
                }
            }
            // Cancelling comes after the loop, so the loop reads the downloading map as it stood
            // at the click.
            BgMusicDownloadManager.getInstance(addBgMusicDialog.fragment.mContext).cancelAllDownloads();
            addBgMusicDialog.fragment.clearDownloadedMusic(addBgMusicDialog.fragment.mContext);
            // The finish data is the selection after pruning, and it is set before finishFragment
            // runs.
            addBgMusicDialog.fragment.setFinishCallBackData(addBgMusicDialog.fragment.selectedBgSounds);
            addBgMusicDialog.fragment.finishFragment();
            addBgMusicDialog.dismiss();
        } else if (id == R.id.music_cancel) {
            addBgMusicDialog.dismiss();
        }
    }

    /**
     * Rethrows any Throwable unchanged through the generic cast, so checked exceptions need no
     * throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initStaticPart();
    }

    /**
     * Builds ajc$tjp_0 once at class load for use by every onClick.
     */
    private static void initStaticPart() {
        Factory factory = new Factory("AddBgMusicHomeFragment.java", AddBgMusicDialog.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.music.fragment.AddBgMusicHomeFragment$4", "android.view.View", "view", "", "void"), 382);
    }
}
