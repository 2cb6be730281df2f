/*
 * Confirmation dialog for one BgSound offered by SearchMusicAdapter. onWindowReady makes the
 * window 280dp wide and centred. onClick sends each click through the PluginAgent and
 * LambdaViewClickAspectJ aspects; the latter receives a SearchMusicDialogClickClosure that calls
 * handleClick. Cancel dismisses the dialog. Confirm starts the sound's download, updates the
 * adapter's selected sounds, records the change and then dismisses. staticPart is built once when
 * the class loads.
 */
package com.ximalaya.ting.android.music.adapter;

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

class SearchMusicDialog extends SimpleDialog {

    final SearchMusicAdapter adapter;
    final BgSound sound;

    SearchMusicDialog(SearchMusicAdapter adapter, Activity activity, View view, int gravity, BgSound sound) {
        super(activity, view, gravity);
        this.adapter = adapter;
        this.sound = sound;
    }

    @Override
    public void onWindowReady() {
        super.onWindowReady();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is converted from 280dp to pixels, and the height wraps the dialog
            // content.
            params.width = BaseUtil.dp2px(getContext(), 280.0F);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(params);
            window.setWindowAnimations(android.R.style.Theme_Holo_Dialog);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // The dialog is both the executing object and the target of the join point, and the
            // clicked view is its argument.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new SearchMusicDialogClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Called only when the click closure is run. Ids other than cancel and ok are ignored, and the
     * join point is not read.
     */
    final static void handleClick(SearchMusicDialog dialog, View view, JoinPoint joinPoint) {
        int id = view.getId();
        if (id == R.id.music_cancel) {
            dialog.dismiss();
            return;
        }
        if (id == R.id.music_ok) {
            BgMusicDownloadManager.getInstance(dialog.getContext().getApplicationContext()).download(dialog.sound);
            // Without multi-select, earlier choices are cleared so only this sound remains
            // selected; with it, this sound is added to the others.
            if (!dialog.adapter.multiSelect) {
                dialog.adapter.clearSelection();
            }
            // Keyed by sound id, so confirming the same sound again replaces its entry instead of
            // duplicating it.
            dialog.adapter.selectedSounds.put(dialog.sound.id, dialog.sound);
            dialog.adapter.trackSelectChange(true, dialog.sound.id);
            dialog.dismiss();
        }
    }

    private static JoinPoint.StaticPart staticPart = null;

    private static void initJoinPoint() {
        Factory factory = new Factory("SearchMusicAdapter.java", SearchMusicDialog.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.music.adapter.SearchMusicAdapter$1", "android.view.View", "view", "", "void"), 338);
    }

    static {
        initJoinPoint();
    }

    /**
     * Rethrows any throwable unchanged; the unchecked cast to T lets checked exceptions pass
     * without a throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
