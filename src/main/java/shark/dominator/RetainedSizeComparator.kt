/*
 * Orders values by ascending retained size after casting both to ObjectNode; any other type throws
 * ClassCastException.
 */
package shark.dominator

class RetainedSizeComparator<T> : Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        return (o as DominatorNode.ObjectNode).getRetainedSize()
            .compareTo((o1 as DominatorNode.ObjectNode).getRetainedSize())
    }
}
