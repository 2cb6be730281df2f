package com.sina.util.dnscache;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sina.util.dnscache.model.DomainModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DNSCacheTest {

    /** A supported host that has no server groups yet gives an empty answer, with or without a callback. */
    @Test
    public void aSupportedHostWithoutServerGroupsGivesNoServers() throws InterruptedException {
        DNSCache.init(RuntimeEnvironment.getApplication(), "app", "5", null);
        DNSCache cache = DNSCache.getInstance();
        cache.setInitParamsSwitch(true);
        DNSCacheConfig.domainSupportList.add("mobile.api.example");
        String url = "http://mobile.api.example/path";

        // The cache sets itself up on a thread of its own; once it has, the callback hears there is nothing.
        final AtomicBoolean answered = new AtomicBoolean();
        for (int i = 0; i < 500 && !answered.get(); i++) {
            cache.getDomainServerIp(url, new DNSCache.IDomainCallBack() {
                @Override
                public void onCallBack(DomainModel dm) {
                    answered.set(true);
                }
            });
            Thread.sleep(20);
        }
        assertTrue(answered.get());

        assertTrue(cache.getDomainServerIp(url).domainInfos.isEmpty());
    }
}
