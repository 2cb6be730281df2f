package mgp.bridge;

import android.view.ViewTreeObserver;

import tech.sud.mgp.core.GameInfo;

/**
 * A custom OnPreDrawListener implementation to start loading once the loading view is about to be drawn.
 */
public class PreDrawStarter implements ViewTreeObserver.OnPreDrawListener {
  /**
   * Carried through to StartGameTask, which stores it on the loading manager.
   */
  public final GameInfo info;
  public final MiniGameApp owner;
  public PreDrawStarter(MiniGameApp owner, GameInfo info) {
    super();
    this.owner = owner;
    this.info = info;
  }

  /**
   * Fires once, then posts the start so it runs after the current draw pass rather than inside it.
   */
  @Override
  public boolean onPreDraw() {
    owner.loadingRoot.getViewTreeObserver().removeOnPreDrawListener(this); // Remove the listener to avoid multiple calls
    owner.loadingRoot.postDelayed(new StartGameTask(this), 0); // Start loading with a delay of 0 milliseconds
    return true; // Indicate that the drawing process should continue
  }
}
