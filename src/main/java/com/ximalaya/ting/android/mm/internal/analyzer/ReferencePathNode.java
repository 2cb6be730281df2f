/*
 * Holds one step of a reference path: a heap instance, the node it hangs from and the reference
 * from that parent, so following parent fields walks the path back.
 */
package com.ximalaya.ting.android.mm.internal.analyzer;

import com.squareup.haha.perflib.Instance;

final class ReferencePathNode {
    final ExcludedRef graph;
    final Instance instance;
    final ReferencePathNode parent;
    final LeakReference reference; // 在父对象中指向本对象的引用

    ReferencePathNode(ExcludedRef graph, Instance instance, ReferencePathNode parent, LeakReference reference) {
        this.graph = graph;
        this.instance = instance;
        this.parent = parent;
        this.reference = reference;
    }
}
