/*
 * Holds back native module calls made for a React context between its preload and its resume, then
 * replays them. onReactContextPreload gives the context an empty queue; while it is registered,
 * shouldIntercept returns true for its catalyst instance and addJavaModuleCall appends calls.
 * onReactContextResume takes the queue out and invokes its calls in order on the native modules
 * queue thread. Every public method works on one map under the instance lock.
 */
package com.facebook.react.bridge;

import java.util.LinkedList;
import java.util.WeakHashMap;

public class NativeModuleCallInterceptor {

  public static class JavaModuleCallHolder {
    public JavaModuleWrapper moduleWrapper;
    public int methodId;
    ReadableNativeArray parameters;

    public JavaModuleCallHolder(JavaModuleWrapper moduleWrapper, int methodId, ReadableNativeArray parameters) {
      this.moduleWrapper = moduleWrapper;
      this.methodId = methodId;
      this.parameters = parameters;
    }
  }

  /**
   * Weak keys let an entry disappear once its context is garbage-collected; a context is present
   * from preload until resume or removeInvalidHolder.
   */
  private WeakHashMap<ReactContext, LinkedList<JavaModuleCallHolder>> moduleCallKeeper = new WeakHashMap<>();


  private void executeCall(LinkedList<JavaModuleCallHolder> calls) {
    if (calls == null || calls.size() == 0) {
      return;
    }
    for (JavaModuleCallHolder holder : calls) {
      holder.moduleWrapper.invoke(holder.methodId, holder.parameters);
    }
    // The list was already removed from the map, so no new calls reach it while this runs outside
    // the lock.
    calls.clear();
  }

  /**
   * The nested class creates INSTANCE only on the first getInstance call, with JVM class
   * initialisation making that thread-safe.
   */
  private static class SingleTonHolder {
    private static final NativeModuleCallInterceptor INSTANCE = new NativeModuleCallInterceptor();
  }

  private NativeModuleCallInterceptor() {

  }

  public static NativeModuleCallInterceptor getInstance() {
    return SingleTonHolder.INSTANCE;
  }

  public synchronized void addJavaModuleCall(JSInstance instance, JavaModuleWrapper moduleWrapper, int methodId, ReadableNativeArray parameters) {
    ReactContext target = null;
    // Matches by identity; a call for an instance with no registered context is dropped silently.
    for (ReactContext reactContext : moduleCallKeeper.keySet()) {
      if (reactContext != null && reactContext.getCatalystInstance() == instance) {
        target = reactContext;
        break;
      }
    }
    if (target != null) {
      LinkedList<JavaModuleCallHolder> calls = moduleCallKeeper.get(target);
      if (calls != null) {
        calls.add(new JavaModuleCallHolder(moduleWrapper, methodId, parameters));
      }
    }
  }

  public synchronized void onReactContextPreload(ReactContext reactContext) {
    if (reactContext == null) {
      return;
    }
    // A repeated preload keeps the existing queue, so calls already held are not lost.
    if (!moduleCallKeeper.containsKey(reactContext)) {
      LinkedList<JavaModuleCallHolder> calls = new LinkedList<>();
      moduleCallKeeper.put(reactContext, calls);
    }
  }

  public synchronized void onReactContextResume(final ReactContext reactContext) {
    if (reactContext == null) {
      return;
    }
    // Removing first makes shouldIntercept return false from now on, so later calls run directly
    // instead of being queued.
    final LinkedList<JavaModuleCallHolder> calls = moduleCallKeeper.remove(reactContext);
    if (calls == null || calls.size() == 0) {
      return;
    }
    reactContext.runOnNativeModulesQueueThread(new Runnable() {
      @Override
      public void run() {
        executeCall(calls);
      }
    });

  }

  public synchronized void removeInvalidHolder(ReactContext reactContext) {
    moduleCallKeeper.remove(reactContext);
  }

  public synchronized boolean shouldIntercept(JSInstance instance) {
    for (ReactContext reactContext : moduleCallKeeper.keySet()) {
      if (reactContext != null && reactContext.getCatalystInstance() == instance) {
        return true;
      }
    }
    return false;
  }
}
