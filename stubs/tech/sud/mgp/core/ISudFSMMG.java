// Stand-in for the SUD mini-game SDK (tech.sud.mgp.core), a game engine with its own server that cannot run here:
// the SDK never initialises, so initSDK answers onFailure and no game is loaded.
package tech.sud.mgp.core;

/** What a loaded game asks of the app: its view size, and a fresh login code once the old one expired. */
public interface ISudFSMMG {
    void onGetGameViewInfo(ISudFSMStateHandle handle, String dataJson);

    void onExpireCode(ISudFSMStateHandle handle, String dataJson);
}
