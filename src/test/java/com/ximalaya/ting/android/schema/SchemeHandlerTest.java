/*
 * Checks that a scheme link reaches the shared dispatcher's interceptors in ascending scope order
 * and stops at the first one that returns true. Each interceptor records its name and the link's
 * message type, and tearDown unregisters them from the singleton.
 */
package com.ximalaya.ting.android.schema;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ximalaya.ting.android.schema.model.SchemaData;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SchemeHandlerTest {

    private final List<String> calls = new ArrayList<>();
    private final List<MessageInterceptor> added = new ArrayList<>();

    @After
    public void tearDown() {
        // The dispatcher is a singleton, so any interceptor left registered would also see the
        // links that later tests handle.
        for (MessageInterceptor interceptor : added) {
            MessageDispatcher.getInstance().removeInterceptor(interceptor);
        }
    }

    @Test
    public void aLinkGoesToTheInterceptorsInTheirScopeOrderUntilOneTakesIt() {
        // Registered as the bundles come up: the activity, a fallback handler, then a bundle's own.
        add("activity", 1, false);
        add("fallback", 5, true);
        add("bundle", 4, true);

        SchemeHandler.getInstance().handSchema("iconch://open?msg_type=11&uid=7");

        // Scopes 1, 5 and 4 run as activity (1), bundle (4), fallback (5). Activity passes the
        // link on and bundle takes it, so fallback is never asked. 11 is the link's msg_type.
        assertEquals("[activity 11, bundle 11]", calls.toString());
    }

    private void add(String name, int scope, boolean takes) {
        MessageInterceptor interceptor = new MessageInterceptor() {
            @Override
            public boolean messageIntercepted(SchemaData data) {
                calls.add(name + " " + data.msgType);
                // True stops the dispatch at this interceptor; false passes the link to the next
                // scope.
                return takes;
            }

            @Override
            public int messageScope() {
                return scope;
            }
        };
        added.add(interceptor);
        MessageDispatcher.getInstance().addInterceptor(interceptor);
    }
}
