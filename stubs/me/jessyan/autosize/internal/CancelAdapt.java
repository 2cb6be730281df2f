// Stand-in for AndroidAutoSize's marker (me.jessyan.autosize.internal): a page that keeps the system density.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
