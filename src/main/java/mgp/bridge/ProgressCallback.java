package mgp.bridge;

import game.loader.LoadingActivityView;

/**
 * Implementation of the LoadingHook interface for the MiniGame.
 */
public class ProgressCallback implements LoadingActivityView.LoadingHook {
  /**
   * StartGameTask casts the loading listener to this type to reach the app's loading manager.
   */
  public final MiniGameApp game;
  public ProgressCallback(MiniGameApp game) {
    this.game = game;
  }
}
