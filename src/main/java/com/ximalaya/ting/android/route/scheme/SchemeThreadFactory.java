/*
 * Creates every thread with the fixed name XmRouterSchemeManager, which makes scheme work
 * recognizable in thread listings.
 */
package com.ximalaya.ting.android.route.scheme;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

class SchemeThreadFactory implements ThreadFactory
{

    final RouterSchemeManager manager;

    SchemeThreadFactory(RouterSchemeManager manager)
    {

        this.manager = manager;
    }


    @Override
    public Thread newThread(@NonNull Runnable r)
    {
        return new Thread(r, "XmRouterSchemeManager");
    }
}
