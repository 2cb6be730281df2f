/*
 * Mutable holder for a label, two long times and an enabled flag.
 */
package com.ximalaya.ting.android.host.util.i;

public class SimpleRecord {

    public String label = "";
    public long firstTime = 0;
    public long lastTime = 0;
    public boolean enabled = false;
}
