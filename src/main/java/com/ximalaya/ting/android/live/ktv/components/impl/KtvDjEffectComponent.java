/*
 * Shows the KTV DJ sound-effect dialog and exposes its music buffer to callers. show replaces any
 * dialog already registered under the same tag and keeps only a weak reference to the new one.
 * getMusicBuffer reads through that reference, and dismiss, which also runs on lifecycle destroy,
 * closes the dialog and drops the reference.
 */
package com.ximalaya.ting.android.live.ktv.components.impl;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ximalaya.ting.android.live.common.lib.base.mvp.BaseMvpComponent;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.sound.effect.KtvLiveDjEffectDialogFragment;
import com.ximalaya.ting.android.live.ktv.components.IKtvDjEffectComponent;

import java.lang.ref.WeakReference;

public class KtvDjEffectComponent extends BaseMvpComponent implements IKtvDjEffectComponent {
    /**
     * Weak, so the component does not keep the dialog alive; once it is collected or dismissed,
     * getMusicBuffer returns null.
     */
    private WeakReference<KtvLiveDjEffectDialogFragment> dialogRef;
    public final String tag = "KtvDjEffectComponent";

    @Override
    public void dismiss() {
        if (dialogRef!=null && dialogRef.get()!=null) {
            dialogRef.get().dismiss();
            // Dropping the reference makes later getMusicBuffer calls return null.
            dialogRef = null;
        }
    }

    @Override
    public void show(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // An earlier dialog under the same tag is removed in the same transaction that shows the
        // new one, so only one stays attached.
        KtvLiveDjEffectDialogFragment fragment = (KtvLiveDjEffectDialogFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }
        KtvLiveDjEffectDialogFragment dialogFragment = KtvLiveDjEffectDialogFragment.newInstance(null);
        dialogRef = new WeakReference<>(dialogFragment);
        dialogFragment.show(fragmentTransaction, tag);
    }

    @Override
    public byte[] getMusicBuffer(int dspIndex) {
        // Returns null when no dialog is showing, so callers must handle a missing buffer.
        if (dialogRef!=null && dialogRef.get()!=null)
            return dialogRef.get().getMusicBuffer(dspIndex);
        return null;
    }

    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        // The dialog is closed when the component's lifecycle ends, so it does not outlive the
        // room.
        dismiss();
    }

    @Override
    public IBasePresenter getPresenter() {
        return null;
    }
}
