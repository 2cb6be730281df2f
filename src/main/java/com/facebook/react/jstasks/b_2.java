package com.facebook.react.jstasks;

class b_2 implements Runnable {

  final e_2 d;
  final a_2 b;
  final int c;

  b_2(
      e_2 context,
      a_2 taskConfig,
      int taskId) {
    this.d = context;
    this.b = taskConfig;
    this.c = taskId;
  }

  /**
   * Forwards only the context, config and id captured at construction.
   */
  @Override
  public void run() {
    // Hands the task config and id to the task context
    e_2.access$7400(d, b, c);
  }
}
