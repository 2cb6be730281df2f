/*
 * Click listener for the confirm button of the add-music page. If the download manager has nothing
 * downloading, it hands back the selected sounds, dismisses any showing exit dialog and finishes
 * the fragment. Otherwise it toggles the fragment's exit dialog, showing it when hidden and
 * dismissing it when shown. In every branch it then logs a page click listing the selected sound
 * ids. onClick reaches handleClick only through the tracking aspects and DoneDialogClickClosure.
 */
package com.ximalaya.ting.android.music.fragment;

import android.view.View;

import com.ximalaya.ting.android.host.manager.record.BgMusicDownloadManager;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddBgMusicDoneClickListener implements View.OnClickListener {
    final AddBgMusicFragment fragment;
    private static JoinPoint.StaticPart staticPart = null;

    private static void ajc$preClinit() {
        Factory factory = new Factory("AddBgMusicFragment.java", AddBgMusicDoneClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.music.fragment.AddBgMusicFragment$9", "android.view.View", "v", "", "void"), 1189);
    }

    static final void handleClick(AddBgMusicDoneClickListener addBgMusicDoneClickListener, View view, JoinPoint joinPoint) {
        AddBgMusicFragment addBgMusicDoneClickListener2;
        BgMusicDownloadManager instance = BgMusicDownloadManager.getInstance(addBgMusicDoneClickListener.fragment.mContext);
        // A null map and an empty one are treated alike: nothing is downloading, so the page can
        // close at once.
        if (instance.getDownloadingSounds() == null || instance.getDownloadingSounds().size() <= 0) {
            addBgMusicDoneClickListener2 = addBgMusicDoneClickListener.fragment;
            addBgMusicDoneClickListener2.setFinishCallBackData(addBgMusicDoneClickListener2.selectedSounds);
            // An exit dialog still on screen is dismissed before the fragment finishes.
            if (addBgMusicDoneClickListener.fragment.exitDialog != null && addBgMusicDoneClickListener.fragment.exitDialog.isShowing()) {
                addBgMusicDoneClickListener.fragment.exitDialog.dismiss();
            }
            addBgMusicDoneClickListener.fragment.finishFragment();
        } else if (addBgMusicDoneClickListener.fragment.exitDialog == null || !addBgMusicDoneClickListener.fragment.exitDialog.isShowing()) {
            addBgMusicDoneClickListener.fragment.showDownloadExitDialog();
        } else {
            addBgMusicDoneClickListener.fragment.exitDialog.dismiss();
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the selected ids with commas in the map's key order; for example ids 12 and 40
        // give "12,40", and an empty selection gives an empty string.
        for (Long l : addBgMusicDoneClickListener.fragment.selectedSounds.keySet()) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(l);
        }
        // The click is logged after every branch, including the one that has just finished the
        // fragment.
        new UserTracking(5557, "添加配乐页", "button").setSrcModule("bottomTool").setItemId("确定").setBackgroundId(stringBuilder.toString()).setSrcChannel(addBgMusicDoneClickListener.fragment.getModeStatName()).statIting("pageClick");
    }

    static {
        ajc$preClinit();
    }

    AddBgMusicDoneClickListener(AddBgMusicFragment addBgMusicFragment) {
        this.fragment = addBgMusicFragment;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, (Object) this, (Object) this, (Object) view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new DoneDialogClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
