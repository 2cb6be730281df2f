package mgp.bridge;

import tech.sud.mgp.core.ISudListenerNotifyStateChange;

/**
 * Both outcomes destroy the game, so destroyMG completes even on an error reply. A later call from
 * the timeout does nothing, because destroyInternal nulls wxGame.
 */
public class DestroyCallback implements ISudListenerNotifyStateChange {
  public final MiniGameApp game;
  public DestroyCallback(MiniGameApp game) {
    this.game = game;
  }

  /**
   * Called when the game state change is successful.
   * Destroys the game internally by calling the `destroyInternal()` method.
   *
   */
  @Override
  public void onSuccess(String s) {
    game.destroyInternal();
  }

  /**
   * Called when the game state change encounters an error.
   * Destroys the game internally by calling the `destroyInternal()` method.
   *
   * @param i   The error code.
   * @param msg The error message describing the state change problem.
   */
  @Override
  public void onFailure(int i, String msg) {
    game.destroyInternal();
  }
}
