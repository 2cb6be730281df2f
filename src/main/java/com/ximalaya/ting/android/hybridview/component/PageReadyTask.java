/*
 * Runnable that delivers the freshly synced component and its page to the listener's callback with
 * status 1 and -1 progress values. ComponentSyncListener creates it only after both the package
 * lookup and the page lookup return non-null.
 */
package com.ximalaya.ting.android.hybridview.component;

class PageReadyTask implements Runnable {
            final ComponentSyncListener outer;
            final Component component;
            final CompPage page;

            PageReadyTask(ComponentSyncListener outer, Component component, CompPage page) {
                this.outer = outer;
                this.component = component;
                this.page = page;
            }

            @Override
            public void run() {
                outer.callback.onCallback(component, page, 1,
                        -1, -1L, -1L);
            }
        }
