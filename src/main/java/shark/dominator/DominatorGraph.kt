/*
 * Bundles the arrays computeDominators reads: the nodes, each index's parent index, and each
 * index's predecessor indices.
 */
package shark.dominator

class DominatorGraph(
    val instances: Array<DominatorNode>,
    val parents: IntArray,
    val predecessors: Array<IntArray>
)
