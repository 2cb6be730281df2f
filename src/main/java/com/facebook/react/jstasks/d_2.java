package com.facebook.react.jstasks;

class d_2 implements Runnable {

  final HeadlessJsTaskContext c;
  final int b;

  d_2(
      HeadlessJsTaskContext context,
      int taskId) {
    this.c = context;
    this.b = taskId;
  }

  /**
   * Forwards only the task id captured at construction to c.finishTask.
   */
  @Override
  public void run() {
    // Calls back into the task context with the task id
    c.finishTask(b);
  }
}
