// Stand-in for the SUD mini-game SDK (tech.sud.mgp.core), a game engine with its own server that cannot run here:
// the SDK never initialises, so initSDK answers onFailure and no game is loaded.
package tech.sud.mgp.core;

import android.app.Activity;
import android.content.Context;

public class SudMGP {
    public static String getVersion() {
        return "";
    }

    public static void initSDK(Context context, String appId, String appKey, boolean isTestEnv, ISudListenerInitSDK listener) {
        if (listener != null) {
            listener.onFailure(-1, "game engine not available");
        }
    }

    /** No engine here: no game loads. */
    public static ISudFSTAPP loadMG(Activity activity, String userId, String roomId, String code, long gameId, String language, ISudFSMMG listener) {
        return null;
    }
}
