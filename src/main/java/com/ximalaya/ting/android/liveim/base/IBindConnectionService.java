package com.ximalaya.ting.android.liveim.base;

/**
 * A service that works over the connection service it is bound to.
 */
public interface IBindConnectionService {
    void bindConnectionService(IClientService service);
}
