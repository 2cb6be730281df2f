/*
 * Builds a model of the given class by reflection and lets it fill itself from the JSON body.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.text.TextUtils;

final class ModelParseCallBack implements CommonRequestM.IRequestCallBack {
    final Class modelClass;

    ModelParseCallBack(Class modelClass) {
        this.modelClass = modelClass;
    }

    @Override
    public CommonRequestM.IJsonMode success(String content) throws Exception {
        if (TextUtils.isEmpty(content)) {
            return null;
        } else {
            try {
                // newInstance needs an accessible no-argument constructor, and the class must
                // implement IJsonMode for this cast.
                CommonRequestM.IJsonMode model = (CommonRequestM.IJsonMode) this.modelClass.newInstance();
                model.fillJson(content);
                return model;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
