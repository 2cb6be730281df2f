/*
 * Combines mic-seat messaging, audio/video device control and the players behind one interface,
 * which is initialized from a Provider and InitParams. The underlying IAVService and
 * IMicMessageService come from factories that can be replaced. Those factory setters return this,
 * so the calls can be chained. startPublish and stopPublish control the outgoing stream.
 */
package com.ximalaya.ting.android.liveim.mic;

import com.ximalaya.ting.android.liveav.lib.constant.Provider;
import com.ximalaya.ting.android.liveav.lib.data.InitParams;
import com.ximalaya.ting.android.liveav.lib.service.IAVOperator;
import com.ximalaya.ting.android.liveav.lib.service.IAVService;
import com.ximalaya.ting.android.liveav.lib.service.IPlayer;
import com.ximalaya.ting.android.liveim.mic.factory.AVServiceFactory;
import com.ximalaya.ting.android.liveim.mic.factory.MicMessageServiceFactory;

public interface IMicService extends IMicMessageService, IAVOperator, IPlayer {
    void init(Provider provider, InitParams params);

    void startPublish();

    void stopPublish();

    IAVService getAVService();

    IMicMessageService getMicMessageService();

    void setMicStateListener(IMicStateListener listener);

    IMicService setAVServiceFactory(AVServiceFactory factory);

    IMicService setMessageServiceFactory(MicMessageServiceFactory factory);

    void setTest(boolean test);
}
