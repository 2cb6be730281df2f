/*
 * Runnable that hands the listed bundles to the CoreListTask's listener on whichever thread runs
 * it.
 */
package app.archive;

import android.os.Bundle;

public class ListSuccessTask implements Runnable {
    public final Bundle[] bundles;
    public final CoreListTask manager;

    public ListSuccessTask(CoreListTask manager, Bundle[] bundles) {
        this.manager = manager;
        this.bundles = bundles;
    }

    @Override
    public void run() {
        manager.listener.onListSuccess(bundles);
    }
}
