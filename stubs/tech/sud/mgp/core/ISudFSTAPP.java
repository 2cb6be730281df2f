// Stand-in for the SUD mini-game SDK (tech.sud.mgp.core), a game engine with its own server that cannot run here:
// the SDK never initialises, so initSDK answers onFailure and no game is loaded.
package tech.sud.mgp.core;

import android.view.View;

/** A loaded game, as the app drives it. */
public interface ISudFSTAPP {
    View getGameView();

    void updateCode(String code, ISudListenerNotifyStateChange listener);

    void notifyStateChange(String state, String dataJson, ISudListenerNotifyStateChange listener);

    void destroyMG();
}
