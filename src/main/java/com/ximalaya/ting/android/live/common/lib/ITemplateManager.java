/*
 * A contract for loading templates and resolving them by id to their detail, their enter animation
 * or a locally cached file path; a raw url can also be resolved.
 */
package com.ximalaya.ting.android.live.common.lib;

import android.content.Context;

import com.ximalaya.ting.android.live.common.lib.model.ITemplateDetail;
import com.ximalaya.ting.android.live.common.lib.model.LiveTemplateModel;

public interface ITemplateManager {
    void loadData(Context context);

    String getLocalPathById(Context context, String templateId);
    String getLocalPathByUrl(Context context, String url);

    ITemplateDetail getTemplateById(String templateId);

    LiveTemplateModel.TemplateDetail.EnterAnimation getEnterAnimTemplateById(String templateId);
}
