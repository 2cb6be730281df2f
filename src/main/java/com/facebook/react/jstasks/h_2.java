package com.facebook.react.jstasks;

public class h_2 implements g_2 {
  // retries left
  private final int a;
  // delay between retries
  private final int b;

  public h_2(int retriesLeft, int delay) {
    this.a = retriesLeft;
    this.b = delay;
  }

  @Override
  public boolean a() {
    return a > 0;
  }

  @Override
  public int b() {
    return b;
  }

  @Override
  public g_2 copy() {
    return new h_2(a, b);
  }

  @Override
  public g_2 update() {
    int updatedRetriesLeft = a - 1;
    // With 1 retry left, update() returns i_2.a rather than h_2(0, delay); both report a() as
    // false.
    if (updatedRetriesLeft > 0) {
      return new h_2(updatedRetriesLeft, b);
    } else {
      return i_2.a;
    }
  }
}
