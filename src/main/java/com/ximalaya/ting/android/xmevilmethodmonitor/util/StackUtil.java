/*
 * Turns a recorded method-stack string into a call tree and appends it as nested JSON-like text to
 * a file, doing the work on its own background thread. init must run first: it starts the
 * HandlerThread, deletes any old methodjson.txt and creates the Handler. Until init has created
 * the Handler, postTask does nothing. Each posted stack is parsed into MethodItem entries, linked
 * into TreeNode parents and children under a synthetic root by stackToTree, serialized by
 * treeToJson, and then written after a stackKey header line. Because every task runs on the one
 * handler thread, records reach the file in the order they were posted.
 */
package com.ximalaya.ting.android.xmevilmethodmonitor.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;

/**
 * 处理方法堆栈信息的工具类
 *
 * 将栈信息转成以父子节点记录方法调用关系的树结构，并json化后写入文件
 */

public class StackUtil {
    private Handler handler;
    private Map<Integer, String> methodMap = new HashMap<>();
    private File methodJsonFile;
    private static final String DIR_NAME = "xm_apm";
    private static final String TAG = "StackUtil";

    /**
     * 将一个队列里的信息补齐成以父子节点形式记录栈信息的树结构
     * 1.遍历栈队列，生成节点c；若还没有上一个节点而c的层级不是0，则丢弃此次遍历结果，返回0；
     * 2.若没有上一个节点或c的层级是0，则将c作为root的子节点；
     * 3.否则判断上一个节点p的层级值,若p的层级小于c的层级值,则直接给p添加子元素c; 若p的层级不小于c,则沿p的父节点向上回溯,
     *   找到层级不大于c的节点后，将其父节点作为c的父节点；若该父节点不存在，则c不挂到树上。
     *
     * @return 遍历的节点数
     */
    private int stackToTree(LinkedList<MethodItem> list, TreeNode root) {
        ListIterator iterator = list.listIterator(0);
        TreeNode c;
        TreeNode lastChild = null;
        // Counts every entry visited, including the one that caused an early return; postTask
        // ignores the value.
        int count = 0;
        while (iterator.hasNext()) {
            c = new TreeNode((MethodItem) iterator.next(), lastChild);
            count++;
            // The first entry must be at depth 0; otherwise nothing is attached and the root is
            // serialized with no children.
            if (null == lastChild && c.depth() != 0) {
                return 0;
            }
            if (null != lastChild && c.depth() != 0) {
                // Example with depths 0,1,2,1 (A,B,C,D): D sees C at depth 2 >= 1 and walks up to
                // B, where 1 is not > 1, so D gets B's father A and becomes B's sibling.
                if (lastChild.depth() >= c.depth()) {
                    // The walk stops at the first ancestor whose depth is not greater than c's. A
                    // depth-0 node always stops it, because c's depth is nonzero here.
                    while (lastChild.depth() > c.depth()) {
                        lastChild = lastChild.father;
                    }
                    TreeNode f = lastChild.father;
                    // If the stopping node has no father (for example, the very first depth-0
                    // entry), c is not attached anywhere but still becomes lastChild.
                    if (null != f) {
                        c.father = f;
                        lastChild.father.add(c);
                    }
                } else if (lastChild.depth() < c.depth()) {
                    lastChild.add(c);
                }
            } else {
                // Depth-0 entries go straight under root. Their father field keeps the previous
                // node set by the constructor, not root.
                root.add(c);
            }
            lastChild = c;
        }
        return count;
    }

    /**
     * 将由父子节点来标记方法调用关系的树结构递归成json
     */
    private void treeToJson(TreeNode root, StringBuilder sb) {

        // The id value is MethodItem.toString, already wrapped in quotes, e.g. "1,42,1, costTime =
        // 5ms".
        sb.append("{" + "\"id\":" + root.toString());
        if (root.children.size() == 0) {
            sb.append(",\"children\":null}");
        } else {
            sb.append(", \"children\":[");
            for (TreeNode node : root.children) {
                treeToJson(node, sb);
                sb.append(",");
            }
            // After the loop the last comma in the builder is the one appended after the final
            // child, so removing it leaves a valid list.
            sb.deleteCharAt(sb.lastIndexOf(",")).append("]}");
        }
    }

    public void init(Context context) {
        HandlerThread thread = new HandlerThread("process method stack");
        thread.start();

        // Files go under the app's external files directory, in xm_apm/evilmethod. If that
        // directory is unavailable, the thread is stopped and handler stays null, so postTask
        // becomes a no-op.
        File externalFilesDir = context.getExternalFilesDir(DIR_NAME);
        if (null == externalFilesDir) {
            thread.quit();
            return;
        }
        if (!externalFilesDir.exists()) {
            externalFilesDir.mkdirs();
        }

        File appDir = new File(externalFilesDir,"evilmethod");
        if(!appDir.exists()){
            appDir.mkdirs();
        }
        methodJsonFile = new File(appDir, "methodjson.txt");
        // Deleting the file here means each init starts a fresh file, while postTask later appends
        // to it.
        if (methodJsonFile.exists()) {
            methodJsonFile.delete();
        }

        handler = new Handler(thread.getLooper());

    }

    /**
     * Queues parsing and writing of one stack. stack holds ";"-separated entries, stackKey labels
     * the record, and an empty stack writes nothing.
     */
    public void postTask(final String stack, final String stackKey) {
        if (null != handler) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(stack)) {
                        String[] sp = stack.split(";");
                        LinkedList<MethodItem> dsBuffer = new LinkedList();
                        // 每一项格式为: 层级,方法id,耗时
                        for (String collector_split : sp) {
                            String[] item_split = collector_split.split(",");
                            // An entry with fewer than three comma fields or a non-numeric depth
                            // or duration throws out of run(), and nothing from that stack is
                            // written.
                            int durTime = Integer.parseInt(item_split[2]);
                            int depth = Integer.parseInt(item_split[0]);
                            dsBuffer.add(new MethodItem(item_split[1], durTime, depth));
                        }

                        if (!dsBuffer.isEmpty()) {
                            // The synthetic root uses depth 0 and an empty id, so it serializes as
                            // "0,,1, costTime = 0ms".
                            TreeNode root = new TreeNode(new MethodItem("", 0, 0), null);
                            StackUtil.this.stackToTree(dsBuffer, root);
                            StringBuilder jsonSb = new StringBuilder();
                            StackUtil.this.treeToJson(root, jsonSb);
                            BufferedWriter bw = null;
                            try {
                                // The FileWriter is opened in append mode, so records from earlier
                                // tasks are kept.
                                bw = new BufferedWriter(new FileWriter(methodJsonFile, true));
                                bw.write("stackKey=" + stackKey + System.getProperty("line.separator"));
                                bw.write(jsonSb.toString());
                                bw.write(System.getProperty("line.separator") + "####################" + System.getProperty("line.separator"));
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                if (null != bw) {
                                    try {
                                        bw.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    private class MethodItem {
        public String methodId;
        /**
         * count starts at 1 for the entry itself, and mergeMore adds to it.
         */
        public int count = 1;
        public int depth;
        public int durTime;

        public MethodItem(String methodId, int dur, int depth) {
            this.methodId = methodId;
            this.durTime = dur;
            this.depth = depth;
        }

        public void mergeMore(long dur) {
            this.count++;
            // The compound assignment narrows the long duration back to int.
            this.durTime += dur;
        }

        public String print() {
            StringBuffer sb = new StringBuffer();
            // Prefixes one dot per depth level, e.g. depth 2 prints "..id 1 30".
            for (int i = 0; i < depth; i++) {
                sb.append('.');
            }
            return sb.toString() + this.methodId + " " + count + " " + durTime;
        }

        @Override
        public String toString() {
            return "\"" + depth + "," + methodId + "," + count + ", costTime = " + durTime + "ms" + "\"";
        }
    }

    private class TreeNode {
        MethodItem item;
        LinkedList<TreeNode> children = new LinkedList<>();
        TreeNode father;

        TreeNode(MethodItem stack, TreeNode father) {
            this.item = stack;
            this.father = father;
        }

        private void add(TreeNode child) {
            // addFirst puts each child ahead of earlier ones, so JSON lists children in reverse of
            // their order in the stack.
            children.addFirst(child);
        }

        private int depth() {
            return null == item ? 0 : item.depth;
        }

        private boolean isLeaf() {
            return children.isEmpty();
        }

        @Override
        public String toString() {
            return this.item.toString();
        }

    }
}
