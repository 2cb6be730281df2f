package com.facebook.react.jstasks;

public class LinearCountingRetryPolicy implements HeadlessJsTaskRetryPolicy {
  // retries left
  private final int a;
  // delay between retries
  private final int b;

  public LinearCountingRetryPolicy(int retriesLeft, int delay) {
    this.a = retriesLeft;
    this.b = delay;
  }

  @Override
  public boolean canRetry() {
    return a > 0;
  }

  @Override
  public int getDelay() {
    return b;
  }

  @Override
  public HeadlessJsTaskRetryPolicy copy() {
    return new LinearCountingRetryPolicy(a, b);
  }

  @Override
  public HeadlessJsTaskRetryPolicy update() {
    int updatedRetriesLeft = a - 1;
    // With 1 retry left, update() returns NoRetryPolicy.INSTANCE rather than
    // LinearCountingRetryPolicy(0, delay); both report canRetry() as false.
    if (updatedRetriesLeft > 0) {
      return new LinearCountingRetryPolicy(updatedRetriesLeft, b);
    } else {
      return NoRetryPolicy.INSTANCE;
    }
  }
}
