/*
 * A plain holder for a score task's status, count, title, content and type.
 */
package com.ximalaya.ting.android.host.manager.account;

class ScoreTaskInfo {
  public int status;
  public int count;
  public String title;
  public String content;
  public int type;
}
