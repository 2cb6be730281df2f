/*
 * Orders object nodes by ascending retained size, so the min-heap in findLargestObjects polls the
 * smallest first.
 */
package shark.dominator

object DominatedSizeComparator : Comparator<DominatorNode.ObjectNode> {
    override fun compare(o1: DominatorNode.ObjectNode, o2: DominatorNode.ObjectNode) =
        o1.getRetainedSize().compareTo(o2.getRetainedSize())
}
