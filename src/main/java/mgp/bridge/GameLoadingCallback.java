package mgp.bridge;

import game.loader.LoadingManager;

/**
 * Implements the LoadingCallback interface for the MiniGame.
 */
public class GameLoadingCallback implements LoadingManager.LoadingCallback {

  /**
   * Back-reference to the app that creates this instance as a field.
   */
  public final MiniGameApp game;

  // Constructor to pass the MiniGameApp instance.
  public GameLoadingCallback(MiniGameApp game) {
    this.game = game;
  }
}
