package com.ximalaya.ting.android.main.schema;

import android.app.Activity;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.main.manager.ITingHandler;
import com.ximalaya.ting.android.schema.MessageInterceptor;
import com.ximalaya.ting.android.schema.model.SchemaData;

/**
 * Hands the schema messages that no earlier interceptor took to the main bundle's iting handler,
 * which knows the older message types.
 */
public class SchemaMessageInterceptor implements MessageInterceptor {

    @Override
    public boolean messageIntercepted(SchemaData schemaData) {
        if (schemaData == null || schemaData.uri == null) {
            return false;
        }
        Activity activity = BaseApplication.getMainActivity();
        if (activity == null) {
            return false;
        }
        return new ITingHandler().handleUri(activity, schemaData.uri);
    }

    @Override
    public int messageScope() {
        return 5;
    }
}
