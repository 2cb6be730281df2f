/*
 * Presenter for the interaction (chat) list container. It keeps the view handed in at construction
 * and leaves the model field unassigned. init takes no action with the context.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import android.content.Context;

import com.ximalaya.ting.android.live.common.lib.base.mvp.BaseMvpPresenter;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseModel;
import com.ximalaya.ting.android.live.conchugc.components.IEntChatListContainerComponent;

/**
 * 互动列表 p层
 */
public class EntChatListPresenter extends BaseMvpPresenter implements IEntChatListContainerComponent.IPresenter {


    IEntChatListContainerComponent.IModel model;
    /**
     * Set once in the constructor. Nothing shown here reads it back.
     */
    IEntChatListContainerComponent.IView view;

    public EntChatListPresenter(IEntChatListContainerComponent.IView view){
        this.view = view;
    }

    @Override
    public void init(Context context) {

    }


    @Override
    public IBaseModel getModel() {
        return null;
    }
}
