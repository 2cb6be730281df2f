/*
 * Contract for one loading stage: start it with game info and parameters, or cancel it.
 */
package game.loader;

import android.os.Bundle;

import tech.sud.mgp.core.GameInfo;

public interface LoaderStage {
    void start(GameInfo gameInfo, Bundle params);
    void cancel();

    interface Callback2 {
    }

}
