/*
 * A static helper that fetches a live template detail by id through the given manager and returns
 * it as the generic detail type.
 */
package com.ximalaya.ting.android.live.common.lib;

import com.ximalaya.ting.android.live.common.lib.model.ITemplateDetail;

public final class TemplateLookup {
    public static ITemplateDetail lookupTemplate(ILiveTemplateManager manager,
                                                 String templateId) {
        return manager.getLiveTemplateById(templateId);
    }
}
