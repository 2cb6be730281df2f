/*
 * Delayed check for a tracked activity: if the page's pageMetaId still differs from the id seen at
 * resume, it reloads meta ids for the stored start and end dates.
 */
package com.galnevex.kshdebug.kit.hotchart;

class FragmentPageCheckTask implements Runnable {
    final PageTrackedCheckListener owner;
    final int pageId;

    FragmentPageCheckTask(PageTrackedCheckListener owner, int pageId) {
        this.owner = owner;
        this.pageId = pageId;
    }

    @Override
    public void run() {
        if (owner.page.pageMetaId != pageId) {
            owner.page.loadMetaIds(owner.page.startDate, owner.page.endDate);
        }
    }
}
