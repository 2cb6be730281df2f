/*
 * Models the vertices of the dominator tree: a RootNode sentinel and ObjectNode heap objects that
 * carry shallow size, flags and mutable analysis state. DominatorTree sets each ObjectNode's list
 * index during its depth-first walk and its dominator during computeDominators. findLargestObjects
 * then grows retained size upward from the shallow size by adding dominated nodes' sizes, and it
 * records selected dominated children on their dominator.
 */
package shark.dominator

sealed class DominatorNode {

    abstract val id: Int

    /**
     * buildGraph places the RootNode at index 0 of instances, as the common parent above all
     * admitted GC roots.
     */
    class RootNode(override val id: Int = -1): DominatorNode()

    class ObjectNode(
        // Object id
        private val objectId: Int,
        // Shallow size
        private val shallowSize: Int,
        private val flags : Byte
    ): DominatorNode(){

        override val id: Int
            get() = objectId

        // Index in the DFS list
        private var listIndex : Int = 0
        // Object's dominator
        private var dominator : DominatorNode? = null
        // Objects that this object dominates
        private var dominated : ArrayList<ObjectNode>? = null

        // Retaining size, initialized at the shallow size
        private var retainedSize : Int = shallowSize

        fun setListIndex(listIndex: Int) {
            this.listIndex = listIndex
        }

        fun getDominator(): DominatorNode? {
            return dominator
        }

        fun getRetainedSize(): Int {
            return retainedSize
        }

        fun getShallowSize(): Int {
            return shallowSize
        }

        fun getListIndex(): Int {
            return listIndex
        }

        fun getFlags(): Byte {
            return flags
        }

        fun setRetainedSize(retainedSize: Int) {
            this.retainedSize = retainedSize
        }

        fun getDominated(): ArrayList<ObjectNode>? {
            return dominated
        }

        fun setDominator(dominator: DominatorNode?) {
            this.dominator = dominator
        }

        fun addRetainedSize(other: ObjectNode) {
            // The sum is formed as a Long and saturates once it reaches 2^30 (1,073,741,824). For
            // example, 600,000,000 + 600,000,000 pins retainedSize at Int.MAX_VALUE, and it stays
            // there on every later add.
            if ((retainedSize.toLong() + other.retainedSize).shr(30) >= 1) {
                retainedSize = Int.MAX_VALUE
            } else {
                retainedSize += other.retainedSize
            }
        }

        fun setDominated(dominated: ArrayList<ObjectNode>?) {
            this.dominated = dominated
        }

        fun addDominated(other: ObjectNode) {
            // nodes flagged 4 keep only their first dominated child
            if (flags.toInt() == 4) {
                if (dominated != null) {
                    return
                }
            }
            // The list is created only on the first add, so getDominated returns null for a node
            // with no recorded children.
            if (dominated == null) {
                dominated = ArrayList(4)
            }
            dominated?.add(other)
        }
    }
}
