/*
 * Runnable that reports status 256 with no component, page or progress after a successful sync
 * finds no component package for the synced path.
 */
package com.ximalaya.ting.android.hybridview.component;

class ComponentMissingTask implements Runnable {
            final ComponentSyncListener outer;

            ComponentMissingTask(ComponentSyncListener outer) {
                this.outer = outer;
            }

            @Override
            public void run() {
                outer.callback.onCallback(null, null, 256,
                        -1, -1L, -1L);
            }
        }
