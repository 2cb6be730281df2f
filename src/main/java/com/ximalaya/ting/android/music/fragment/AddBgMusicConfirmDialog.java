/*
 * Dialog with cancel and OK buttons over AddBgMusicFragment. Clicks pass through the tracking
 * aspects first: onClick builds a join point, reports it to PluginAgent, then wraps the real
 * handler in ConfirmDialogClickClosure, and handleClick runs only when that closure is run. On OK,
 * downloading sounds that are not in state 3 are dropped from the fragment's selection. Every
 * download is then cancelled, and the remaining selection is handed back before the fragment
 * finishes and the dialog closes.
 */
package com.ximalaya.ting.android.music.fragment;

import android.app.Activity;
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

class AddBgMusicConfirmDialog extends SimpleDialog {
    final AddBgMusicFragment fragment;
    /**
     * Static join-point descriptor for onClick; it is built once in the static initializer and
     * reused for every click.
     */
    private static JoinPoint.StaticPart staticPart = null;

    private static void ajc$preClinit() {
        Factory factory = new Factory("AddBgMusicFragment.java", AddBgMusicConfirmDialog.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.music.fragment.AddBgMusicFragment$8", "android.view.View", "view", "", "void"), 1008);
    }

    /**
     * Holds the real click logic and is reached only through ConfirmDialogClickClosure; the
     * joinPoint argument is not read here. A view id other than the two buttons does nothing.
     */
    static final void handleClick(AddBgMusicConfirmDialog addBgMusicConfirmDialog, View view, JoinPoint joinPoint) {
        int id = view.getId();
        if (id == R.id.music_cancel) {
            addBgMusicConfirmDialog.dismiss();
        } else if (id == R.id.music_ok) {
            // Only sounds still listed as downloading and not in state 3 are removed, so the
            // selection keeps sounds in state 3 and sounds that are not downloading. The map is
            // read before cancelAllDownloads is called on the manager.
            for (BgSound bgSound : BgMusicDownloadManager.getInstance(addBgMusicConfirmDialog.fragment.mContext).getDownloadingSounds().values()) {
                if (bgSound.downLoadState != 3 && addBgMusicConfirmDialog.fragment.selectedSounds.containsKey(Long.valueOf(bgSound.id))) {
                    addBgMusicConfirmDialog.fragment.selectedSounds.remove(Long.valueOf(bgSound.id));
                }
            }
            // Downloads are cancelled twice: once on the shared manager and once through the
            // fragment's own cancelAllDownloads with its context.
            BgMusicDownloadManager.getInstance(addBgMusicConfirmDialog.fragment.mContext).cancelAllDownloads();
            AddBgMusicFragment addBgMusicConfirmDialog2 = addBgMusicConfirmDialog.fragment;
            addBgMusicConfirmDialog2.cancelAllDownloads(addBgMusicConfirmDialog2.mContext);
            addBgMusicConfirmDialog2 = addBgMusicConfirmDialog.fragment;
            // The result data is set before finishFragment, so it is in place when the fragment
            // closes.
            addBgMusicConfirmDialog2.setFinishCallBackData(addBgMusicConfirmDialog2.selectedSounds);
            addBgMusicConfirmDialog.fragment.finishFragment();
            addBgMusicConfirmDialog.dismiss();
        }
    }

    static {
        ajc$preClinit();
    }

    AddBgMusicConfirmDialog(AddBgMusicFragment addBgMusicFragment, Activity activity, View view, int i) {
        super(activity, view, i);
        this.fragment = addBgMusicFragment;
    }

    @Override
    public void onWindowReady() {
        super.onWindowReady();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Fixed 280dp width and wrap-content height (-2). Gravity 17 is Gravity.CENTER, so the
            // dialog is centred.
            attributes.width = BaseUtil.dp2px(this.fragment.mContext, 280.0f);
            attributes.height = -2;
            window.setGravity(17);
            window.setAttributes(attributes);
            window.setWindowAnimations(android.R.style.Theme_Holo_Dialog);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // The join point records this dialog as both this and target, with the clicked view as
            // its only argument.
            JoinPoint joinPoint = Factory.makeJP(staticPart, (Object) this, (Object) this, (Object) view);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The closure state array holds this dialog, the view and the join point, which is the
            // order ConfirmDialogClickClosure unpacks.
            LambdaViewClickAspectJ.aspectOf().onClick(new ConfirmDialogClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Anything thrown, checked or not, is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
