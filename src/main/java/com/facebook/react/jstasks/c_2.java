package com.facebook.react.jstasks;

class c_2 implements Runnable {

  final HeadlessJsTaskContext c;
  final int b;

  c_2(
      HeadlessJsTaskContext context,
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
    for (HeadlessJsTaskEventListener listener : c.mHeadlessJsTaskEventListeners) {
      listener.onHeadlessJsTaskFinish(b);
    }
  }
}
