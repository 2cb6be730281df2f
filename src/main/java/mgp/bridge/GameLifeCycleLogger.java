/*
 * Writes the game runtime's render-start and exit lifecycle events to the debug log under
 * MiniGameApp's tag. It holds no state.
 */
package mgp.bridge;

import mgp.sdk.core.logging.SdkLogger;

import org.egret.wx.lifeCycle.LifeCycleListener;

/**
 * 游戏生命周期事件监听
 */
public class GameLifeCycleLogger implements LifeCycleListener {
  public GameLifeCycleLogger(MiniGameApp game) {
  }

  @Override
  public void onStartRender() {
    SdkLogger.debug(MiniGameApp.TAG, "onStartRender");
  }

  @Override
  public void onExit() {
    SdkLogger.debug(MiniGameApp.TAG, "onExit");
  }
}
