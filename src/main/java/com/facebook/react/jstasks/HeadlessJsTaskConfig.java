package com.facebook.react.jstasks;

import com.facebook.react.bridge.WritableMap;

public class HeadlessJsTaskConfig {
  private final String a;
  private final WritableMap b;
  private final long c;
  private final boolean d;
  private final HeadlessJsTaskRetryPolicy e;

  /** @return the task data */
  WritableMap getData() {
    return b;
  }

  /** @return the retry policy, may be null */
  HeadlessJsTaskRetryPolicy getRetryPolicy() {
    return e;
  }

  /** @return the task name */
  String getTaskKey() {
    return a;
  }

  /** @return the timeout */
  long getTimeout() {
    return c;
  }

  /** @return whether the task may run in the background */
  boolean e() {
    return d;
  }

  public HeadlessJsTaskConfig(
      String taskName,
      WritableMap data) {
    // Defaults: a timeout of 0 and not allowed to run in the background.
    this(taskName, data, 0, false);
  }

  public HeadlessJsTaskConfig(
      String taskName,
      WritableMap data,
      long timeout) {
    this(taskName, data, timeout, false);
  }

  public HeadlessJsTaskConfig(
      String taskName,
      WritableMap data,
      long timeout,
      boolean allowedInBackground) {
    // Without an explicit policy the task gets NoRetryPolicy.INSTANCE, which never allows a retry.
    this(taskName, data, timeout, allowedInBackground, NoRetryPolicy.INSTANCE);
  }

  public HeadlessJsTaskConfig(
      String taskName,
      WritableMap data,
      long timeout,
      boolean allowedInBackground,
      HeadlessJsTaskRetryPolicy retryPolicy) {
    this.a = taskName;
    this.b = data;
    this.c = timeout;
    this.d = allowedInBackground;
    this.e = retryPolicy;
  }

  // Copy constructor: the data map and the retry policy are copied as well
  public HeadlessJsTaskConfig(HeadlessJsTaskConfig srcConfig) {
    this.a = srcConfig.a;
    // The copy gets its own data map, so later changes do not reach the source config; a null map
    // here throws NullPointerException.
    this.b = srcConfig.b.copy();
    this.c = srcConfig.c;
    this.d = srcConfig.d;
    HeadlessJsTaskRetryPolicy retryPolicy = srcConfig.e;
    // A null policy stays null, since the five-argument constructor accepts one.
    if (retryPolicy != null) {
      this.e = retryPolicy.copy();
    } else {
      this.e = null;
    }
  }
}
