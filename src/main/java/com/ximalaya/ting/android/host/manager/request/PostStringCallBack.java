/*
 * Passes the app-info upload response through unchanged; the task reference is only stored.
 */
package com.ximalaya.ting.android.host.manager.request;

class PostStringCallBack implements CommonRequestM.IRequestCallBack<String> {
    final PostAppInfoTask task;

    PostStringCallBack(PostAppInfoTask task) {
        this.task = task;
    }

    @Override
    public String success(String content) throws Exception {
        return content;
    }
}
