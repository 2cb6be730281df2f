package mgp.bridge;

import android.os.Bundle;

import game.loader.LoadingActivityView;
import game.loader.LoadingManager;
import mgp.sdk.core.logging.SdkLogger;

import tech.sud.mgp.core.GameInfo;

/**
 * Task that starts the loading process, used as a Runnable in Handler.postDelayed().
 */
public class StartGameTask implements Runnable {
  public final PreDrawStarter starter;

  public StartGameTask(PreDrawStarter starter) {
    this.starter = starter;
  }

  @Override
  public void run() {
    // This cast requires the loading listener to be a ProgressCallback, as loadGame sets it. Any
    // other listener throws ClassCastException.
    LoadingActivityView loadingView = starter.owner.loadingView;
    GameInfo info = starter.info;
    Bundle extras = loadingView.extras;
    ProgressCallback callback = (ProgressCallback) loadingView.listener;
    SdkLogger.debug(MiniGameApp.TAG, "onLoadingStart");
    // Start the loading process
    LoadingManager manager = callback.game.loadingManager;
    SdkLogger.info(LoadingManager.TAG, "start loading");
    manager.gameInfo = info;
    LoadingManager.LoadingStepListener stepListener = manager.stepListener;
    if (stepListener != null) {
      stepListener.onLoadingBegin();
    }
    // Cancel a step that is still running before restarting from the first one
    int stepIndex = manager.stepIndex;
    // An index at or past the end means every step already ran, so there is nothing to cancel.
    if (stepIndex != 0 && stepIndex < manager.steps.size()) {
      manager.steps.get(manager.stepIndex).cancel();
    }
    manager.stepIndex = 0;
    manager.extras = extras;
    // The manager must hold at least one step, or this get throws.
    manager.steps.get(0).start(manager.gameInfo, manager.extras);
  }
}
