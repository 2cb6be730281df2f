package com.facebook.react.jstasks;

class c_2 implements Runnable {

  final e_2 c;
  final int b;

  c_2(
      e_2 context,
      int taskId) {
    this.c = context;
    this.b = taskId;
  }

  /**
   * Every listener receives the same task id, in the collection's iteration order.
   */
  @Override
  public void run() {
    // Notifies every listener of the context that the task finished
    for (f_2 listener : c.c) {
      listener.onHeadlessJsTaskFinish(b);
    }
  }
}
