/*
 * Runnable that reports status 8 with no component or page when a sync succeeded and found the
 * package, but the package has no page for the requested compId.
 */
package com.ximalaya.ting.android.hybridview.component;

class PageMissingTask implements Runnable {
            final ComponentSyncListener outer;

            PageMissingTask(ComponentSyncListener outer) {
                this.outer = outer;
            }

            @Override
            public void run() {
                outer.callback.onCallback(null, null, 8,
                        -1, -1L, -1L);
            }
        }
