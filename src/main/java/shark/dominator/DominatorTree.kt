/*
 * Builds a dominator tree over a heap graph and reports the objects with the largest retained
 * sizes. buildGraph starts an explicit-stack depth-first walk from the filtered GC roots, with a
 * RootNode at index 0. During that walk, dfsVisit appends objects to instances in visit order and
 * feeds indices and parents with each object's discoverer and referencing holders.
 * computeDominators runs the path-compression form of Lengauer–Tarjan over the resulting arrays
 * and stores each node's immediate dominator on it. findLargestObjects calls computeDominators
 * itself, then sums retained sizes along dominators, keeps the top entries in a min-heap and
 * attaches their larger dominated children.
 */
package shark.dominator

import h.a.Db
import h.a.Gb
import h.a.kb
import h.a.mb
import java.util.PriorityQueue
import java.util.Stack
import shark.Fd
import shark.Ld
import shark.Pb
import shark.Qb
import shark.utils.CommonUtils
import shark.utils.ExtraSizeCollector

class DominatorTree(private val graph: Pb) {

    private val shallowSizer = ShallowSizer(graph)
    /**
     * Every node created adds the extra size for its object id to its shallow size; an id with no
     * entry adds 0.
     */
    private val extraSizes = ExtraSizeCollector(graph).collect()

    /**
     * Each call runs computeDominators again, so the graph is rebuilt from fresh nodes. The result
     * holds at most topSize nodes of at least leastRetainedSize bytes. topSize must be at least 1,
     * because PriorityQueue rejects a smaller initial capacity.
     */
    fun findLargestObjects(
        topSize: Int = 100,
        leastRetainedSize: Int = 1024 * 1024,
        leastChildSize: Int = 512 * 1024,
        maxChildren: Int = 10
    ): List<DominatorNode.ObjectNode> {
        val instances = computeDominators()

        val list = kb<DominatorNode.ObjectNode>(topSize)

        val minHeap = PriorityQueue<DominatorNode.ObjectNode>(topSize, DominatedSizeComparator)

        // calculate retained size
        for (i in instances.size - 1  downTo 1) {
            // Walking down from the highest index to 1 skips the RootNode. Each node's current
            // total is added into its ObjectNode dominator before the node is itself judged. That
            // total is complete only if every node it dominates sits at a higher index, as in a
            // depth-first preorder.
            if(instances[i] is DominatorNode.ObjectNode
            ) {
                val dominator = (instances[i] as DominatorNode.ObjectNode).getDominator()
                if (dominator != null) {
                    if (dominator is DominatorNode.ObjectNode) {
                        dominator.addRetainedSize(instances[i] as DominatorNode.ObjectNode)
                    }
                }
            }
            val node = instances[i]
            if (node is DominatorNode.ObjectNode) {
                if (node.getRetainedSize() >= leastRetainedSize) {
                    // While the heap is below topSize, a qualifying node is added once and noted
                    // in list so that it is not offered twice. At capacity, the smallest entry is
                    // polled and the larger of it and the node goes back, so the heap holds the
                    // topSize largest nodes seen.
                    if (minHeap.size < topSize) {
                        if (!list.contains(node)) {
                            minHeap.offer(node)
                            list.add(node)
                        }
                    } else {
                        if (!list.contains(node)) {
                            // For example, with topSize 2 and a heap of 3 MB and 5 MB, a 4 MB node
                            // polls the 3 MB entry and is offered in its place, leaving 4 MB and 5
                            // MB.
                            val small = minHeap.poll()
                            if (small.getRetainedSize() < node.getRetainedSize()) {
                                minHeap.offer(node)
                            } else {
                                minHeap.offer(small)
                            }
                        }
                    }
                }
            }
        }

        // Only ids are kept, so the child pass below matches dominators by id, not by node
        // identity.
        val largestObjects = ArrayList<Int>(minHeap.size)
            .apply {
                for (node in minHeap) {
                    add(node.id)
                }
            }.toSet()

        // The second downward pass attaches children: a node of at least leastChildSize whose
        // ObjectNode dominator is among the kept ids is recorded under that dominator.
        for (i in instances.size-1 downTo 1) {
            val node = instances[i]
            if (node is DominatorNode.ObjectNode) {
                if (node.getRetainedSize() >= leastChildSize) {
                    val dominator = node.getDominator()
                    if ( dominator is DominatorNode.ObjectNode) {
                        if (largestObjects.contains(dominator.id)) {
                            val dominated = dominator.getDominated()
                            if ((dominated?.size ?: 0) < maxChildren) { // if less than max children, add child directly
                                dominator.addDominated(node)
                            } else {
                                // find smallest retained size child
                                val smallestRetainedSize = dominator.getDominated()?.minByOrNull {
                                    it.getRetainedSize()
                                }?.getRetainedSize() ?: 0
                                // At maxChildren, a node is added only if it retains more than the
                                // smallest current child. For example, with maxChildren 2 and
                                // children of 600 KB and 800 KB, a 700 KB node is added.
                                // addDominated appends, and for a dominator flagged 4 it keeps
                                // only its first child.
                                if (smallestRetainedSize < node.getRetainedSize()) {
                                    dominator.addDominated(node)
                                }
                            }
                        }
                    }
                }
            }
        }

        // RetainedSizeComparator sorts in ascending order, so the largest object comes last in the
        // returned list.
        var queue = minHeap.sortedWith(RetainedSizeComparator())

        return queue
    }

    /**
     * Each admitted GC root is paired with 0 in indices, which is the RootNode's position, so the
     * sentinel acts as every root's parent.
     */
    private fun buildGraph(): DominatorGraph {
        val dfs = Stack<DominatorNode.ObjectNode>()

        val instances = ArrayList<DominatorNode>()

        val indices = Gb()

        val parents = h.a.Pb<kb<DominatorNode.ObjectNode>>()

        instances.add(DominatorNode.RootNode())

        val gcRoots = graph.k()
            .filter { graph.a(it.a()) }

        val visited = Db()

        for (gcRoot in gcRoots) {
            val gcRootId = gcRoot.a().toInt()
            if (visited.h(gcRootId)) {
                indices.b(gcRootId, 0)
                dfs.push(
                    DominatorNode.ObjectNode(
                        objectId = gcRootId,
                        shallowSize = shallowSizer.sizeOf(gcRoot.a()) + (extraSizes[gcRoot.a()] ?: 0),
                        flags = DominatorUtils.objectFlags(graph, gcRoot.a())
                    )
                )
                parents.a(gcRootId, null)
            }
        }


        val start = System.currentTimeMillis()
        println("start dfs")
        // dfsVisit creates its own Db, so the visited handed to buildDominatorGraph has been
        // touched only by the root loop above.
        dfsVisit(dfs, instances, indices, parents)
        println("dfs done " + (System.currentTimeMillis() - start))

        return DominatorUtils.buildDominatorGraph(instances, indices, parents, visited)
    }

    @Throws(
        IllegalStateException::class
    )
    /**
     * Vertex numbers are positions in instances, and semi stores position values, so comparing
     * semi values compares positions. The algorithm assumes a depth-first preorder in which
     * parents[i] < i. Index 0 keeps dom 0 and is never given a dominator. compress throws
     * IllegalStateException if it meets an unlinked vertex where a link is required.
     */
    fun computeDominators(): Array<DominatorNode> {
        val start = System.currentTimeMillis()
        val graph = buildGraph()
        var time = System.currentTimeMillis()
        Fd.b.a()?.d("dfs index and parent mark done " + (time - start) + " - [1]")

        val instances = graph.instances
        val parents = graph.parents
        val predecessors = graph.predecessors
        val semi = IntArray(instances.size) { i -> i }
        val buckets = Array(instances.size) { mb() }
        val dom = IntArray(instances.size)
        val ancestor = IntArray(instances.size) { -1 }
        val label = IntArray(instances.size) { i -> i }

        // These are steps 2 and 3, run in decreasing index order. semi[i] becomes the smallest
        // semi among the eval results of i's predecessors. i is then linked to its parent, and
        // every vertex waiting in the parent's bucket gets a provisional dominator.
        for (i in instances.size - 1 downTo 1) {
            for (predecessor in predecessors[i]) {
                val u = eval(ancestor, label, semi, predecessor)
                if (semi[u] < semi[i]) {
                    semi[i] = semi[u]
                }
            }
            // Filing i under its semidominator defers its dominator until a child of that
            // semidominator on i's tree path has been linked.
            buckets[semi[i]].a(i)
            ancestor[i] = parents[i]
            val bucketSize = buckets[parents[i]].g()
            for (j in 0 until bucketSize) {
                val bucket = buckets[parents[i]].g(j)
                val u = eval(ancestor, label, semi, bucket)
                // If the minimum-semi vertex u on the path has a smaller semi than the bucket
                // vertex, u is stored for step 4 to replace by dom[u]. Otherwise the parent is the
                // immediate dominator.
                dom[bucket] = if (semi[u] < semi[bucket]) u else parents[i]
                if(instances[bucket] is DominatorNode.ObjectNode) {
                        (instances[bucket] as DominatorNode.ObjectNode).setDominator(instances[dom[bucket]])
                }
            }
            // Clearing the bucket after it is drained stops a later child of the same parent from
            // overwriting these provisional dominators with different eval results.
            buckets[parents[i]].clear()
        }

        var now = System.currentTimeMillis()
        Fd.b.a()?.d("semi-dom analyser done " + (now - time) + " - [2,3]")
        time = now

        // Step 4 must run in increasing index order so that dom[dom[i]] is already final when it
        // is read. A vertex with dom[i] == semi[i] already holds its immediate dominator.
        // setDominator is called again to replace the provisional value set in step 3.
        for (i in 1 until instances.size) {
            if (dom[i] != semi[i]) {
                val domDom = dom[dom[i]]
                dom[i] = domDom
                if(instances[i] is DominatorNode.ObjectNode) {
                        (instances[i] as DominatorNode.ObjectNode).setDominator(instances[dom[i]])
                }
            }
        }

        now = System.currentTimeMillis()
        Fd.b.a()?.d("dominator calculator done " + (now - time) + " - [4], all done: " + (now - start))
        return instances
    }


    /**
     * Walks with an explicit stack, so long reference chains cause no recursion. An id can be
     * pushed several times as separate ObjectNode copies. The first copy to pass the visited check
     * is appended with listIndex equal to its position in instances, and later copies are skipped.
     */
    private fun dfsVisit(
        dfs: Stack<DominatorNode.ObjectNode>,
        instances: ArrayList<DominatorNode>,
        indices: Gb,
        parents: h.a.Pb<kb<DominatorNode.ObjectNode>>){
        val visited = Db()
        while (!dfs.empty()) {
            val objNode = dfs.pop()
            if (!visited.e(objNode.id)) {
                objNode.setListIndex(instances.size)
                visited.h(objNode.id)
                instances.add(objNode)
            } else {
                continue
            }
            val q = graph.c(objNode.id) // heap object of the current node
            if (q is Qb.b_2) { // class: follow its reference fields
                q.D().forEach { value ->
                    if (value.c().n()) {
                        val referenceId: Long =
                            (value.c().m() as Ld.i_2).b()
                        if (!visited.e(referenceId.toInt())) {
                            indices.b(referenceId.toInt(), objNode.getListIndex())
                            dfs.push(
                                DominatorNode.ObjectNode(
                                    objectId = referenceId.toInt(),
                                    shallowSize = shallowSizer.sizeOf(referenceId) + (extraSizes[referenceId] ?: 0),
                                    flags = DominatorUtils.objectFlags(graph, referenceId)
                                )
                            )
                            if (!parents.e(referenceId.toInt())) {
                                parents.a(referenceId.toInt(), null)
                            }
                        }
                        // This runs for every reference, including references to objects already
                        // visited, so the target's entry gathers each referencing node, not only
                        // the one that discovered it.
                        if (parents.g(referenceId.toInt()) == null) {
                            parents.a(referenceId.toInt(), kb())
                        }
                        parents.g(referenceId.toInt()).add(objNode)
                    }
                }
            } else if (q is Qb.c_2) { // instance: read reference fields across the class hierarchy
                val fields = q.n().l().toList()
                val gc = q.g()
                var ci : CommonUtils? = null
                // offset counts the sizes of non-reference fields, as given by
                // DominatorUtils.fieldSize, since the last reference read. It resets to 0 after
                // each read, so the single reader is skipped forward only by that gap. For
                // example, the fields int (4), long (8), ref, ref give skips of 12 and then 0.
                var offset = 0;
                fields.forEach{ fl ->
                    fl.B().forEach { field ->
                        // hprof basic type 2 is an object reference
                        if (field.d() != 2)
                            offset += DominatorUtils.fieldSize(gc, field)
                        else {
                            if (ci  == null) ci = CommonUtils(q.k(), gc.e())
                            ci!!.skip(offset)
                            val id = ci!!.readId()
                            // Null ids, the referent field of java.lang.ref.Reference, and ids
                            // matched by DominatorUtils.excludedObjectIds are not followed, so
                            // this holder adds no edge to them.
                            if (
                                (id != 0L) && (fl.a(field) != "referent")
                                && !DominatorUtils.excludedObjectIds(gc).b(id)
                            ) {
                                if (!visited.e(id.toInt())) {
                                    indices.b(id.toInt(), objNode.getListIndex())
                                    dfs.push(
                                        DominatorNode.ObjectNode(
                                            objectId = id.toInt(),
                                            shallowSize = shallowSizer.sizeOf(id) + (extraSizes[id] ?: 0),
                                            flags = DominatorUtils.objectFlags(graph, id),
                                        )
                                    )
                                    if (!parents.e(id.toInt())) {
                                        parents.a(id.toInt(), null)
                                    }
                                }
                                if (parents.g(id.toInt()) == null) {
                                    parents.a(id.toInt(), kb())
                                }
                                parents.g(id.toInt()).add(objNode)
                            }
                            offset = 0;
                        }
                    }
                }
            } else if (q is Qb.d_2) { // object array
                val array = q.k()
                // Zero entries are dropped first; each remaining element is pushed and recorded in
                // the same way as in the field branches.
                array.b().filter {
                    it != 0L && q.g().a(it)
                }.forEach { id ->
                    if (!visited.e(id.toInt())) {
                        indices.b(id.toInt(), objNode.getListIndex())
                        dfs.push(
                            DominatorNode.ObjectNode(
                                objectId = id.toInt(),
                                shallowSize = shallowSizer.sizeOf(id) + (extraSizes[id] ?: 0),
                                flags = DominatorUtils.objectFlags(graph, id),
                            )
                        )
                        if (!parents.e(id.toInt())) {
                            parents.a(id.toInt(), null)
                        }
                    }
                    if (parents.g(id.toInt()) == null) {
                        parents.a(id.toInt(), kb())
                    }
                    parents.g(id.toInt()).add(objNode)
                }
            }
        }
        visited.clear()
        dfs.clear()
    }

    /**
     * An unlinked vertex (ancestor -1) is its own result. Otherwise compress returns the label
     * with the minimum semi along its linked ancestor chain.
     */
    private fun eval(ancestor: IntArray, label: IntArray, semi: IntArray, v: Int): Int {
        return if (ancestor[v] != -1) {
            compress(ancestor, label, semi, v)
        } else v
    }

    /**
     * Performs path compression iteratively, avoiding recursion as deep as the chain. For example,
     * with ancestors v→a→b→r and ancestor[r] = -1, the path is [v, a]. a is handled first: it
     * takes b's label if that label's semi is smaller, then points at r. v then compares against
     * a's updated label and also points at r.
     */
    private fun compress(ancestor: IntArray, label: IntArray, semi: IntArray, v: Int): Int {

        // compress
        val path = mb()

        if (ancestor[v] == -1) throw IllegalStateException("eval error")
        var t = v
        // The walk stops at the vertex just below the unlinked top, so neither that vertex nor the
        // top enters path, and their links stay unchanged.
        while (ancestor[ancestor[t]] != -1) {
            path.a(t)
            t = ancestor[t]
        }

        for (i in path.g() -1 downTo 0) {
            val v = path.g(i)
            val u = ancestor[v]
            if (u == -1) {
                throw IllegalStateException("eval error")
            } else {
                if (semi[label[u]] < semi[label[v]]) {
                    label[v] = label[u]
                }
                ancestor[v] = ancestor[u]
            }
        }
        path.clear()
        // This v is the function parameter, because the loop's v is scoped to the loop body, so
        // the label of the argument vertex is returned.
        return label[v]
    }
}
