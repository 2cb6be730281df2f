package com.facebook.react.jstasks;

import javax.annotation.CheckReturnValue;

/**
 * The shown implementations never change in place, so callers must keep the policy that update()
 * returns.
 */
public interface HeadlessJsTaskRetryPolicy {
  /** @return whether a retry is allowed */
  boolean canRetry();

  /** @return the delay between retries */
  int getDelay();

  /** @return An object with the same property values as this, but possibly a different reference. */
  HeadlessJsTaskRetryPolicy copy();

  /** @return the policy that applies after one more attempt */
  @CheckReturnValue
  HeadlessJsTaskRetryPolicy update();
}
