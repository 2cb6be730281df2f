/*
 * A dialog base class that owns a presenter and binds the subclass Ui to it while the dialog is
 * visible. onCreate registers the dialog as its own show listener. onShow passes getUi() to setUi,
 * and onStop passes null, so the presenter holds the Ui only between showing and stopping.
 * canUpdateUi follows isShowing.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.live.common.lib.base.presenter.UiBoundPresenter;
import com.ximalaya.ting.android.live.common.lib.base.presenter.Ui;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public abstract class PresenterDialog<T extends UiBoundPresenter<U>, U extends Ui> extends XmBaseDialog implements DialogInterface.OnShowListener{
    public static final String TAG = "PresenterDialog";
    private T mPresenter;
    private OnShowListener mOnShowListener;

    public PresenterDialog(Context context) {
        super(context);
        // createPresenter runs before subclass field initializers, so implementations must not
        // read subclass fields.
        mPresenter = createPresenter();
    }

    public PresenterDialog(Context context, int themeResId) {
        super(context, themeResId);
        mPresenter = createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, so it replaces any show listener that was set before the first
        // show.
        setOnShowListener(this);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        XmLogger2.info(TAG, "onShow");
        mPresenter.setUi(getUi());
    }

    @Override
    protected void onStart() {
        super.onStart();
        XmLogger2.info(TAG, "onStart");
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the Ui on stop keeps the presenter away from the views of a hidden dialog; the
        // next onShow binds it again.
        mPresenter.setUi(null);
    }

    protected abstract T createPresenter();

    protected T getPresenter() {
        return mPresenter;
    }

    protected abstract U getUi();

    protected boolean canUpdateUi() {
        return isShowing();
    }

    @Deprecated
    public void showToastShort(String msg) {
        CustomToast.showToast(msg);
    }

    @Deprecated
    public void showToastLong(String msg) {
        CustomToast.showToast(msg);
    }
}
