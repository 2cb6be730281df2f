/*
 * Wraps a Cocos game handle and forwards every lifecycle and listener call to it unchanged, except
 * setGameStartOptions. That method looks up the package's stored info through the package store
 * and copies its content and detail paths into the start config once both exist on disk. It then
 * takes the user id from the extras bundle and uses the path provider to create per-user temp,
 * data and local storage locations for the game. Only when all of these succeed does it pass the
 * enriched config to the wrapped handle; otherwise it logs one error and returns false.
 */
package app.archive;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cocos.game.CocosGameAudioSession;
import com.cocos.game.CocosGameHandleV2;

import java.io.File;
import java.io.IOException;

public class GameHandleWrapper implements CocosGameHandleV2 {
  /**
   * The real handle that receives every forwarded call, including the final setGameStartOptions.
   */
  public final CocosGameHandleV2 handle;
  /**
   * Supplies the rt_game_user_id needed to build per-user paths at start time.
   */
  public final Bundle extras;
  /**
   * Resolves a package id to the Bundle holding its content and detail paths.
   */
  public final GamePackageStore packageStore;
  /**
   * Gives the per-user temp and user directories used by createGameDataPaths.
   */
  public final GamePathProvider pathProvider;

  public GameHandleWrapper(CocosGameHandleV2 handle, Bundle extras, GamePackageStore packageStore,
                           GamePathProvider pathProvider) {
    this.handle = handle;
    this.extras = extras;
    this.packageStore = packageStore;
    this.pathProvider = pathProvider;
  }

  @Override
  public void create() {
    handle.create();
  }

  @Override
  public void destroy() {
    handle.destroy();
  }

  @Override
  public CocosGameAudioSession getGameAudioSession() {
    return handle.getGameAudioSession();
  }

  @Override
  public View getGameView() {
    return handle.getGameView();
  }

  @Override
  public void pause() {
    handle.pause();
  }

  @Override
  public void play() {
    handle.play();
  }

  @Override
  public void runScript(@NonNull String filePath, GameRunScriptListener callback) {
    handle.runScript(filePath, callback);
  }

  @Override
  public void setCustomCommandListener(CustomCommandListener cb) {
    handle.setCustomCommandListener(cb);
  }

  @Override
  public void setGameDrawFrameListener(GameDrawFrameListener l) {
    handle.setGameDrawFrameListener(l);
  }

  @Override
  public void setGameFatalErrorListener(@Nullable GameFatalErrorListener l) {
    handle.setGameFatalErrorListener(l);
  }

  @Override
  public void setGameLoadSubpackageListener(GameLoadSubpackageListener l) {
    handle.setGameLoadSubpackageListener(l);
  }

  @Override
  public void setGameQueryClipboardListener(@Nullable GameQueryClipboardListener l) {
    handle.setGameQueryClipboardListener(l);
  }

  @Override
  public void setGameQueryExitListener(GameQueryExitListener l) {
    handle.setGameQueryExitListener(l);
  }

  @Override
  public void setGameQueryPermissionListener(GameQueryPermissionListener l) {
    handle.setGameQueryPermissionListener(l);
  }

  @Override
  public void setGameQuerySystemPermissionListener(GameQuerySystemPermissionListener l) {
    handle.setGameQuerySystemPermissionListener(l);
  }

  @Override
  public void setGameScreenStateChangeListener(GameScreenStateChangeListener l) {
    handle.setGameScreenStateChangeListener(l);
  }

  @Override
  public boolean setGameStartOptions(@NonNull String zipFile, Bundle config) {
    // The zipFile argument serves as the package id; a missing info Bundle means the package is
    // unknown and fails the start.
    Bundle info = packageStore.getPackageInfo(zipFile);
    String errorMessage = null;
    if (info == null) {
      errorMessage = "game is damaged, id: " + zipFile;
    } else {
      String appPath = info.getString("rt_package_content_path");
      File appRoot = null;
      if (appPath != null) {
        appRoot = new File(appPath);
      }
      // A null path and a path that doesn't exist on disk fail the same way, with the appPath
      // message.
      if (appRoot != null && appRoot.exists()) {
        // Config is written to as each check passes, so on a later failure it may already hold the
        // content and detail paths even though false is returned.
        config.putString("rt_package_content_path", appPath);
        String detailPath = info.getString("rt_package_detail_path");
        File detailFile = null;
        if (detailPath != null) {
          detailFile = new File(detailPath);
        }
        if (detailFile != null && detailFile.exists()) {
          config.putString("rt_package_detail_path", detailPath);
          // The user id comes from the wrapper's own extras, not from the config passed in.
          String userId = extras.getString("rt_game_user_id");
          if (userId == null) {
            errorMessage = "KEY_GAME_USER_ID not set";
          } else {
            Bundle pathInfo = createGameDataPaths(userId, zipFile);
            if (pathInfo == null) {
              errorMessage = "game data path not exist";
            } else {
              String gameTempPath = pathInfo.getString("rt_user_game_temp_path");
              String gameDataPath = pathInfo.getString("rt_user_game_data_path");
              String gameLocalDataPath = pathInfo.getString("rt_user_game_local_storage_path");
              config.putString("rt_user_game_temp_path", gameTempPath);
              config.putString("rt_user_game_data_path", gameDataPath);
              config.putString("rt_user_game_local_storage_path", gameLocalDataPath);
              // This is the only success path: the wrapped handle's result is returned as is, and
              // nothing is logged here.
              return handle.setGameStartOptions(zipFile, config);
            }
          }
        } else {
          errorMessage = "detailPath is not exist";
        }
      } else {
        errorMessage = "appPath is not exist";
      }
    }

    // Each failure branch sets exactly one message, so errorMessage is never null when it is
    // logged.
    Log.e("rt_game_handle", errorMessage);
    return false;
  }

  // Creates the user's temp dir, data dir and local storage file for a game; null if any of them can't be created.
  private Bundle createGameDataPaths(String userId, String gameId) {
    GamePathProvider provider = this.pathProvider;
    File tempDir = provider.getGameTempDir(userId, gameId);
    // mkdirs also creates missing parents; if it returns false while the directory is still
    // absent, no paths are returned.
    if (!tempDir.exists() && !tempDir.mkdirs()) {
      return null;
    }
    // The data dir and the local storage file both sit inside the same per-user game directory, as
    // data and local_storage.db.
    File dataDir = new File(provider.getGameUserDir(userId, gameId), "data");
    if (!dataDir.exists() && !dataDir.mkdirs()) {
      return null;
    }
    File localStorage = new File(provider.getGameUserDir(userId, gameId), "local_storage.db");
    // An existing file is kept as is, so stored data survives repeated starts; createNewFile
    // returning false or throwing gives null.
    if (!localStorage.exists()) {
      try {
        if (!localStorage.createNewFile()) {
          return null;
        }
      } catch (IOException e) {
        Log.e("runtime_manager_user", e.toString());
        return null;
      }
    }
    // Keys match the ones setGameStartOptions reads back and copies into the start config.
    Bundle paths = new Bundle();
    paths.putString("rt_user_game_temp_path", tempDir.getAbsolutePath());
    paths.putString("rt_user_game_data_path", dataDir.getAbsolutePath());
    paths.putString("rt_user_game_local_storage_path", localStorage.getAbsolutePath());
    return paths;
  }

  @Override
  public void setGameStateListener(GameStateChangeListener l) {
    handle.setGameStateListener(l);
  }

  @Override
  public void start(String zipFile) {
    handle.start(zipFile);
  }

  @Override
  public void stop(String zipFile) {
    handle.stop(zipFile);
  }
}
