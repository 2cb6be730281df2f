/*
 * Confirmation dialog for one BgSound offered by BgMusicAdapter. onWindowReady makes the window
 * 280dp wide and centred. onClick passes each click to the PluginAgent and LambdaViewClickAspectJ
 * aspects; the latter receives a BgMusicDialogClickClosure that calls back into handleClick.
 * Cancel only dismisses the dialog. Confirm starts the sound's download, updates the adapter's
 * selection map, notifies its listener, records the selection and then dismisses. staticPart, the
 * description of the click join point, is built once in the static initializer when the class
 * loads.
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

class BgMusicDialog extends SimpleDialog {

    final BgMusicAdapter adapter;
    final BgSound sound;

    BgMusicDialog(BgMusicAdapter adapter, Activity activity, View view, int gravity, BgSound sound) {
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
            // dp2px turns 280dp into pixels for the device density; the height then follows the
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
            // The join point records this dialog as both the executing object and the target, with
            // the clicked view as its single argument.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new BgMusicDialogClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable, checked ones included, is rethrown unchanged instead of being
            // wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Does the real click work and runs only when the closure handed to the click aspect is
     * executed. The join point argument is not read here.
     */
    final static void handleClick(BgMusicDialog dialog, View view, JoinPoint joinPoint) {
        int id = view.getId();
        if (id == R.id.music_cancel) {
            dialog.dismiss();
            return;
        }
        // Views with any id other than cancel or ok fall through and nothing happens.
        if (id == R.id.music_ok) {
            BgMusicDownloadManager.getInstance(dialog.getContext().getApplicationContext()).download(dialog.sound);
            // When singleSelect is false, earlier choices are cleared first, so only this sound is
            // left selected. When it is true, this sound is added alongside the earlier ones.
            if (!dialog.adapter.singleSelect) {
                dialog.adapter.clearSelectedMusics();
            }
            // The map is keyed by sound id, so confirming the same sound twice still leaves one
            // entry.
            dialog.adapter.selectedMusics.put(dialog.sound.id, dialog.sound);
            if (dialog.adapter.dataChangeListener != null) {
                dialog.adapter.dataChangeListener.onMusicSelectedChange();
            }
            dialog.adapter.trackSelect(true, dialog.sound.id);
            dialog.dismiss();
        }
    }

    private static JoinPoint.StaticPart staticPart = null;

    private static void initJoinPoint() {
        Factory factory = new Factory("BgMusicAdapter.java", BgMusicDialog.class);
        // Signature of the click method that this join point reports to both aspects.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.music.adapter.BgMusicAdapter$1", "android.view.View", "view", "", "void"), 378);
    }

    static {
        initJoinPoint();
    }

    /**
     * The unchecked cast to T lets a checked throwable leave a method that declares none; the
     * RuntimeException return type exists only so callers can write throw before the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
