// Stand-in for androidx.localbroadcastmanager's LocalBroadcastManager under its shrunk name b.i.a.b; hands on to
// the real class.
package b.i.a;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class b_2 {
    private final LocalBroadcastManager manager;

    private b_2(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    /** getInstance */
    public static b_2 a(Context context) {
        return new b_2(LocalBroadcastManager.getInstance(context));
    }

    /** sendBroadcast */
    public boolean a(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
