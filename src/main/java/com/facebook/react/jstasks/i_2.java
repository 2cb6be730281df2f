package com.facebook.react.jstasks;

public class i_2 implements g_2 {
  /**
   * Shared single instance whose copy() returns itself. b() and update() throw, so callers must
   * check a() first.
   */
  public static final i_2 a = new i_2();

  private i_2() {
  }

  @Override
  public int b() {
    throw new IllegalStateException("Should not retrieve delay as canRetry is: " + a());
  }

  @Override
  public g_2 update() {
    throw new IllegalStateException("Should not update as canRetry is: " + a());
  }

  @Override
  public boolean a() {
    return false;
  }

  @Override
  public g_2 copy() {
    return this;
  }
}
