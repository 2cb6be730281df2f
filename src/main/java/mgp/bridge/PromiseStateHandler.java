package mgp.bridge;

import java.lang.ref.WeakReference;

import org.egret.wx.CustomPromise;
import org.json.JSONObject;

import tech.sud.mgp.core.ISudFSMStateHandle;

/**
 * Passes SDK state results to a game promise. The promise is held weakly, so a pending handler
 * does not keep it alive.
 */
public class PromiseStateHandler implements ISudFSMStateHandle {
  public final WeakReference<CustomPromise> promiseRef; // Weak reference to the CustomPromise
  public boolean resolved = false; // Flag to indicate whether the promise has been resolved or rejected.

  public PromiseStateHandler(CustomPromise promise) {
    promiseRef = new WeakReference<>(promise);
  }

  @Override
  public void failure(String state) {
    // If the promise is gone or the state is not valid JSON, nothing is reported and resolved
    // stays false.
    CustomPromise promise = promiseRef.get();
    if (promise != null) {
      try {
        JSONObject respObj = new JSONObject(state);
        // Reject the promise with the response object
        promise.fail(respObj);
        resolved = true; // Set resolved flag to true
      } catch (Exception e) {
      }
    }
  }

  @Override
  public void success(String state) {
    CustomPromise promise = promiseRef.get();
    if (promise != null) {
      try {
        JSONObject respObj = new JSONObject(state);
        // Resolve the promise with the response object
        promise.success(respObj);
        resolved = true; // Set resolved flag to true
      } catch (Exception e) {
      }
    }
  }
}
