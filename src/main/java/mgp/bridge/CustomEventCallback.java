/*
 * Turns the JSON array result of an event posted to the game runtime into a state-change callback.
 * The first element is passed on as success data, an empty array is reported as "{}" success, and
 * any failure while reading it is reported as failure with code -1.
 */
package mgp.bridge;

import org.egret.wx.WXGame;
import org.json.JSONArray;

import tech.sud.mgp.core.ISudListenerNotifyStateChange;

public class CustomEventCallback implements WXGame.PostEventCallback {
  /**
   * May be null, in which case results are dropped; the game argument is not kept.
   */
  public final ISudListenerNotifyStateChange callback;

  /**
   * 构造函数
   *
   * @param game     MiniGameApp实例
   * @param callback 状态变化通知回调
   */
  public CustomEventCallback(MiniGameApp game, ISudListenerNotifyStateChange callback) {
    this.callback = callback;
  }

  /**
   * 事件处理完成时调用的方法
   *
   * @param jsonArray 处理结果的JSONArray
   */
  @Override
  public void onEventProcessed(JSONArray jsonArray) {
    if (callback == null) {
      return;
    }
    // An empty result array counts as success with an empty JSON object rather than as an error.
    if (jsonArray.length() > 0) {
      try {
        String dataJson = jsonArray.getString(0);
        callback.onSuccess(dataJson);
      } catch (Exception e) {
        String errMsg = e.toString();
        callback.onFailure(-1, errMsg);
      }
    } else {
      callback.onSuccess("{}");
    }
  }
}
