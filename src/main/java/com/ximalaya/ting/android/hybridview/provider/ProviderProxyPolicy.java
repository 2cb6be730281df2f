package com.ximalaya.ting.android.hybridview.provider;

/**
 * Wraps every provider registered by instance, e.g. to time or log its calls. Null keeps the provider as it is.
 */
public interface ProviderProxyPolicy {
    ActionProviderProxy proxy(String providerName, ActionProvider provider);
}
