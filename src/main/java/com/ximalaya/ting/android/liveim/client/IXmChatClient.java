package com.ximalaya.ting.android.liveim.client;

import com.ximalaya.ting.android.liveim.base.IClientService;

/**
 * The live chat client: hands out its services by type.
 */
public interface IXmChatClient {
    <T extends IClientService> T getService(Class<T> serviceClz);
}
