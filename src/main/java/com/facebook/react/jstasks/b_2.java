package com.facebook.react.jstasks;

class b_2 implements Runnable {

  final HeadlessJsTaskContext d;
  final HeadlessJsTaskConfig b;
  final int c;

  b_2(
      HeadlessJsTaskContext context,
      HeadlessJsTaskConfig taskConfig,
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
    HeadlessJsTaskContext.access$7400(d, b, c);
  }
}
