package com.facebook.react.jstasks;

public class NoRetryPolicy implements HeadlessJsTaskRetryPolicy {
  /**
   * Shared single instance whose copy() returns itself. b() and update() throw, so callers must
   * check a() first.
   */
  public static final NoRetryPolicy a = new NoRetryPolicy();

  private NoRetryPolicy() {
  }

  @Override
  public int b() {
    throw new IllegalStateException("Should not retrieve delay as canRetry is: " + a());
  }

  @Override
  public HeadlessJsTaskRetryPolicy update() {
    throw new IllegalStateException("Should not update as canRetry is: " + a());
  }

  @Override
  public boolean a() {
    return false;
  }

  @Override
  public HeadlessJsTaskRetryPolicy copy() {
    return this;
  }
}
