// Stand-in for the SUD mini-game SDK (tech.sud.mgp.core), a game engine with its own server that cannot run here:
// the SDK never initialises, so initSDK answers onFailure and no game is loaded.
package tech.sud.mgp.core;

public interface ISudListenerNotifyStateChange {
    void onSuccess(String dataJson);

    void onFailure(int code, String errInfo);
}
