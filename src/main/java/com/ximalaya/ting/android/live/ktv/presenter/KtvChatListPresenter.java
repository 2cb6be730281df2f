package com.ximalaya.ting.android.live.ktv.presenter;

import com.ximalaya.ting.android.live.common.lib.base.mvp.BaseMvpPresenter;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseModel;
import com.ximalaya.ting.android.live.ktv.components.IKtvChatListContainerComponent;

/**
 * Presenter of the KTV chat list. The list is filled by the room directly, so this holds only its
 * view and has no model.
 */
public class KtvChatListPresenter extends BaseMvpPresenter implements IKtvChatListContainerComponent.IPresenter {
    private final IKtvChatListContainerComponent.IView view;

    public KtvChatListPresenter(IKtvChatListContainerComponent.IView view) {
        this.view = view;
    }

    @Override
    public IBaseModel getModel() {
        return null;
    }
}
