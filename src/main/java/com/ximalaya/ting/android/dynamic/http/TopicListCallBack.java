/*
 * Maps the whole topic-list body, not a "data" member, onto DynamicTopicList and keeps the raw
 * text in its json field.
 */
package com.ximalaya.ting.android.dynamic.http;

import com.google.gson.Gson;
import com.ximalaya.ting.android.dynamic.model.topic.DynamicTopicList;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

final class TopicListCallBack implements CommonRequestM.IRequestCallBack<DynamicTopicList> {
    @Override
    public DynamicTopicList success(String result) throws Exception {
        DynamicTopicList topicList = new Gson().fromJson(result, DynamicTopicList.class);
        // The null check covers Gson producing no object, so the raw text is attached only to a
        // parsed list.
        if(topicList != null){
            topicList.json = result;
        }
        return topicList;
    }
}
