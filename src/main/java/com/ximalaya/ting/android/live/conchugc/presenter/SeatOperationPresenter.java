/*
 * Presenter for the seat operation panel. Each request method forwards a seat or mic action to the
 * injected IEntMessageManager with a callback bound to this presenter. Those callbacks report
 * results, and for self-mute and unpreside they call setMicMuted or stopPublishing to change the
 * local stream. The stream manager is looked up once, from the view's root component in the
 * constructor. Every request does nothing when the message manager is null.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import android.content.Context;

import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseModel;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.conchugc.components.IEntSeatOperationPanelComponent;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;
import com.ximalaya.ting.android.live.lib.stream.IStreamManager;

/**
 * 座位操作面板 Presenter
 */

public class SeatOperationPresenter implements
        IEntSeatOperationPanelComponent.IPresenter
{

    /**
     * May be null; every request method checks it first.
     */
    private IEntMessageManager messageManager;

    /**
     * Null when the view or its root component was missing at construction; the stream helpers
     * then do nothing.
     */
    private IStreamManager streamManager;

    IEntSeatOperationPanelComponent.IView view;

    public SeatOperationPresenter(IEntSeatOperationPanelComponent.IView view, IEntMessageManager messageManagerProxy)
    {
        this.view = view;
        this.messageManager = messageManagerProxy;

        // The lookup happens only here, so a manager registered on the root component later is not
        // seen.
        if (this.view != null && this.view.getRootComponent() != null)
        {
            // Fetched by string key and cast, so the object registered under that key must
            // implement IStreamManager.
            this.streamManager = (IStreamManager) this.view.getRootComponent().getManager("IStreamManager");
        }
    }

    @Override
    public IBaseModel getModel()
    {
        // No model is used; callers get null.
        return null;
    }

    @Override
    public void init(Context context)
    {

    }

    @Override
    public void repCleanCharmValue()
    {
        if (messageManager != null)
        {
            messageManager.repCleanCharmValue(new CleanCharmValueCallback(this));
        }
    }

    @Override
    public void reqHungUp(long position)
    {
        if (messageManager != null)
        {
            messageManager.reqHungUp(position, new LeaveMicErrorCallback(this));
        }
    }

    @Override
    public void reqLeave()
    {
        if (messageManager != null)
        {
            messageManager.reqLeave(new LeaveMicCallback(this));
        }
    }

    @Override
    public void reqLockSeat(int position, int seatType, boolean isLock)
    {
        if (messageManager != null)
        {
            // 座位类型至少为 1
            seatType = seatType < 1 ? 1 : seatType;
            // Example: a seatType of 0 or -2 is sent as 1, while 3 is sent as 3.
            messageManager.reqLockSeat(position, seatType, isLock, new LockSeatCallback(this));
        }
    }

    @Override
    public void reqMuteSelf(boolean muted)
    {
        if (messageManager == null)
        {
            return;
        }
        // The same muted value goes to the callback, which applies it locally only after a
        // successful reply.
        messageManager.reqMuteSelf(muted, new MuteSelfCallback(this, muted));
    }

    @Override
    public void requestMute(long position, boolean muted)
    {
        if (messageManager == null)
        {
            return;
        }
        messageManager.requestMute(position, muted, new RequestMuteCallback(this, muted));
    }

    @Override
    public void unPreside()
    {
        if (messageManager == null)
        {
            return;
        }
        // On a successful reply the callback calls stopPublishing.
        messageManager.reqUnPreside(new SeatOperationUnPresideCallback(this));
    }

    @Override
    public void onDestroy()
    {
    }

    /**
     * Called by the unpreside callback after a successful reply. It logs the manager even when it
     * is null.
     */
    final void stopPublishing()
    {
        LiveHelper.Logger2.log("zsx stopPublishAndPlay, " + streamManager);
        if (streamManager != null)
        {
            streamManager.stopPublishAndPlay();
        }
    }

    final void setMicMuted(boolean muted)
    {
        if (streamManager != null)
        {
            // Inverts the flag: muted true disables the mic, and muted false enables it.
            streamManager.enableMic(!muted);
        }
    }
}
