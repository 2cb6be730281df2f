/*
 * Groups page-visit records under a shared session id. It is built by BehaviorManager from stored
 * PageModel entries.
 */
package com.ximalaya.ting.android.personalevent.manager.behavior;

import com.ximalaya.ting.android.personalevent.manager.EventRecord;
import com.ximalaya.ting.android.personalevent.manager.GsonProvider;

import java.util.List;

public class BehaviorModel extends EventRecord {
    public String sessionId;

    public List<PageModel> pages;
    public BehaviorModel(String sessionId, List<PageModel> pages){
        this.sessionId = sessionId;
        this.pages = pages;
    }
    /**
     * One page visit. Its session id is used only for grouping, and the GsonProvider annotations
     * mark it and the inherited time for special handling.
     */
    @GsonProvider.WithoutTime
    public static class PageModel extends EventRecord {
        @GsonProvider.Skip(isEvent = true)
        public String sessionId;
        public String page;
        /**
         * Kept as a string, exactly as stored.
         */
        public String timestamp;
        public PageModel(String sessionId, String page, String timestamp){
            this.sessionId = sessionId;
            this.page = page;
            this.timestamp = timestamp;
        }
    }
}
