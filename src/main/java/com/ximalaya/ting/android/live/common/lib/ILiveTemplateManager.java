/*
 * Extends the template contract with a lookup that returns the concrete live template detail next
 * to the generic one.
 */
package com.ximalaya.ting.android.live.common.lib;

import com.ximalaya.ting.android.live.common.lib.model.ITemplateDetail;
import com.ximalaya.ting.android.live.common.lib.model.LiveTemplateModel;

interface ILiveTemplateManager extends ITemplateManager {
    @Override
    ITemplateDetail getTemplateById(String templateId);

    LiveTemplateModel.TemplateDetail getLiveTemplateById(String templateId);
}
