/*
 * A presenter that adds no behaviour to UiBoundPresenter; it is typed to the empty GiftSendUi
 * interface.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import com.ximalaya.ting.android.live.common.lib.base.presenter.UiBoundPresenter;
import com.ximalaya.ting.android.live.common.lib.base.presenter.Ui;

public class GiftSendPresenter extends UiBoundPresenter<GiftSendPresenter.GiftSendUi> {
    public interface GiftSendUi extends Ui {

    }
}
