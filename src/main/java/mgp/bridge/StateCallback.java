package mgp.bridge;

import mgp.sdk.core.engine.runtime.bridge.state.GameStateStore;

/**
 * Implementation of the StateListener interface for handling state changes
 * related to the MiniGame.
 */
public class StateCallback implements GameStateStore.StateListener {
    /**
     * Owning app. MiniGameApp registers one instance as its state store listener.
     */
    public final MiniGameApp game;
    // Constructor to pass the MiniGameApp instance to the listener.
    public StateCallback(MiniGameApp game) {
        this.game = game;
    }
}
