/*
 * Builds a tree from a flat list of method records tagged with depths and writes that tree as
 * nested JSON. init must run first. It starts a background HandlerThread, prepares the
 * xm_apm/evilmethod directory under the app's external files dir and deletes any old
 * methodjson.txt. It then binds a Handler to the thread, and enqueueRecord posts StackEventTask
 * work to that handler. MethodRecord holds one call's name, depth, count and cost, and StackNode
 * links records into parents and children.
 */
package com.ximalaya.ting.android.xmevilmethodmonitor.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;

public class MethodStackWriter {

    private static final String TAG = "StackUtil";
    private static final String DIR_NAME = "xm_apm";
    private Handler handler;
    File jsonFile;

    private Map<Integer, String> methodNames = new HashMap<>();

    public MethodStackWriter() {

    }

    public void init(Context context) {
        HandlerThread t = new HandlerThread("process method stack");
        t.start();
        File dir = context.getExternalFilesDir(DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        dir = new File(dir, "evilmethod");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The old output file is deleted on each init, so every run starts with no methodjson.txt.
        jsonFile = new File(dir, "methodjson.txt");
        if (jsonFile.exists()) {
            jsonFile.delete();
        }
        handler = new Handler(t.getLooper());
    }

    public void enqueueRecord(final String id, final String methodStack) {
        // handler is assigned only at the end of init, so records enqueued before then are
        // dropped.
        if(handler != null) {
            handler.post(new StackEventTask(this, id, methodStack));
        }
    }

    /**
     * Walks the records in order, using the previous node to place each new one. A deeper record
     * becomes the previous node's child. An equal or shallower record climbs to the previous
     * node's ancestor at that depth and becomes its sibling. Depth 0 goes straight under root.
     * Example depths 0,1,2,1 give A under root, B under A, C under B, then D climbs from C to B
     * and is added under A. The method returns the number of records read.
     */
    private int buildTree(LinkedList<MethodRecord> records, StackNode root) {
        ListIterator<MethodRecord> it = records.listIterator(0);
        StackNode preNode = null;
        int methodCount = 0;
        while (it.hasNext()) {
            MethodRecord record = it.next();

            StackNode cur = new StackNode(record, preNode);
            methodCount += 1;
            // The first record must have depth 0. Otherwise the list is rejected, 0 is returned
            // and root gets no children.
            if (preNode == null && cur.depth() != 0) {
                // bad data
                return 0;
            }

            int curDepth = cur.depth();
            if (preNode == null || curDepth == 0) {
                root.addChild(cur);
            } else {
                int preDepth = preNode.depth();
                if (preDepth >= curDepth) {
                    // Climbing stops at the first ancestor whose depth is not greater than the
                    // current one.
                    while (preNode.depth() > curDepth) {
                        preNode = preNode.parent;
                    }

                    if (preNode.parent != null) {
                        cur.parent = preNode.parent;
                        preNode.parent.addChild(cur);
                    }
                } else if (preNode.depth() < curDepth) {
                    // addChild inserts at the front, so each node's children end up in reverse
                    // order of appearance.
                    preNode.addChild(cur);
                }
            }

            preNode = cur;
        }

        return methodCount;
    }

    /**
     * Writes the node recursively as {"id":<record string>,"children":...}. A leaf gets children
     * null, and other nodes get an array of their children in list order.
     */
    private void appendJson(StackNode node, StringBuilder sb) {
        sb.append("{\"id\":" + node.toString());
        if (node.children.size() == 0) {
            sb.append(",\"children\":null}");
            return;
        }
        sb.append(", \"children\":[");
        for (StackNode child : node.children) {
            appendJson(child, sb);
            sb.append(",");
        }

        // A comma follows every child, so the last comma in the builder is the trailing one after
        // the final child, and removing it closes the array cleanly.
        sb.deleteCharAt(sb.lastIndexOf(",")).append("]}");
    }

    class MethodRecord {
        /**
         * count starts at 1 for the call that created the record, and each accumulate adds one
         * more call and its cost.
         */
        public int count = 1;
        public String name;
        public int costTime; // ms
        public int depth;

        public MethodRecord(String name, int costTime, int depth) {
            this.name = name;
            this.costTime = costTime;
            this.depth = depth;
        }

        public void accumulate(long costTime) {
            count++;
            this.costTime += costTime;
        }

        @Override
        public String toString() {
            // Example: depth 1, name foo, count 2, cost 30 gives "1,foo,2, costTime = 30ms" with
            // the quotes included, ready to embed as a JSON string.
            return "\"" + depth + "," + name + "," + count + ", costTime = " + costTime + "ms\"";
        }

        /**
         * Example: depth 2, name foo, count 1, cost 7 gives "..foo 1 7", one dot per depth level.
         */
        public String format() {
            StringBuffer sb = new StringBuffer();
            for(int i=0;i<depth;i++) {
                sb.append('.');
            }
            return sb.toString()+name+" "+count+" "+costTime;
        }
    }

    class StackNode {
        MethodRecord record;
        StackNode parent;
        LinkedList<StackNode> children = new LinkedList<>();

        StackNode(MethodRecord record, StackNode parent) {
            this.record = record;
            this.parent = parent;
        }

        private void addChild(StackNode child) {
            children.addFirst(child);
        }

        @Override
        public String toString() {
            return record.toString();
        }

        private boolean isLeaf() {
            return children.isEmpty();
        }

        private int depth() {
            // A node with no record, such as a synthetic root, counts as depth 0.
            if (record == null) {
                return 0;
            }

            return record.depth;
        }
    }



}
