package com.facebook.react.jstasks;

public class NoRetryPolicy implements HeadlessJsTaskRetryPolicy {
  /**
   * Shared single instance whose copy() returns itself. getDelay() and update() throw, so callers
   * must check canRetry() first.
   */
  public static final NoRetryPolicy INSTANCE = new NoRetryPolicy();

  private NoRetryPolicy() {
  }

  @Override
  public int getDelay() {
    throw new IllegalStateException("Should not retrieve delay as canRetry is: " + canRetry());
  }

  @Override
  public HeadlessJsTaskRetryPolicy update() {
    throw new IllegalStateException("Should not update as canRetry is: " + canRetry());
  }

  @Override
  public boolean canRetry() {
    return false;
  }

  @Override
  public HeadlessJsTaskRetryPolicy copy() {
    return this;
  }
}
