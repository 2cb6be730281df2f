/*
 * Checks that the customer-service page opened for a signed-in user gets the nickname intact in
 * its URL. The test installs a user whose nickname holds '&', opens the service, takes the newest
 * fragment's "extra_url" argument, and splits its query by hand to read uname and partnerId.
 */
package com.ximalaya.ting.android.host.manager.customservice;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.activity.WelComeActivity;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CustomServiceLauncherTest {

    @Test
    public void theServicePageGetsTheUsersNicknameAsItIs() {
        LoginInfoModelNew user = new LoginInfoModelNew();
        user.setUid(1001);
        user.setToken("token-1001");
        // The '&' in the nickname would split the query if it were placed in the URL unencoded.
        user.setNickname("Tom & Jerry");
        UserInfoMannage.getInstance().setUser(user);
        WelComeActivity welcome = HostStart.setup(Robolectric.buildActivity(WelComeActivity.class)).get();

        CustomServiceLauncher.openCustomService();
        HostStart.idle();

        List<Fragment> fragments = welcome.getSupportFragmentManager().getFragments();
        // The service page is taken as the last fragment added to the welcome screen's manager.
        String url = fragments.get(fragments.size() - 1).getArguments().getString("extra_url");
        Map<String, String> params = new HashMap<>();
        // The parse splits on '&', then at the first '=', and Uri-decodes each value. The first
        // piece keeps the URL prefix in its key, so uname and partnerId are found only when
        // neither is the query's first parameter.
        for (String param : url.split("&")) {
            String[] pair = param.split("=", 2);
            params.put(pair[0], pair.length > 1 ? Uri.decode(pair[1]) : null);
        }
        assertEquals("Tom & Jerry", params.get("uname"));
        assertEquals("1001", params.get("partnerId"));
    }
}
