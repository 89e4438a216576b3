/*
 * Static helpers that climb to the top of a node tree, insert a sibling next to a leaf, and reduce
 * event indices to their lowest and highest value.
 */
package com.quarorel.nodes;

public class NodeUtils {

    public static Node getRoot(Leaf leaf) {
        // The leaf must have a parent; the loop climbs until it reaches a node whose own parent is
        // null.
        Node parent = leaf.getParent();
        while (parent.getParent() != null) {
            parent = parent.getParent();
        }
        return parent;
    }

    public static void addAfter(Leaf leaf, Leaf sibling) {
        Node parent = leaf.getParent();
        // Example: with leaf at index 2, sibling is inserted at index 3 and later children shift
        // one place.
        parent.add(sibling, parent.indexOf(leaf) + 1);
    }

    public static int[] getInterval(int[] indices) {
        // Example: {4, 1, 3} gives {1, 4}, a range that also covers 2 although it was absent; an
        // empty array leaves {-1, -1}.
        int[] interval = new int[]{-1, -1};
        for (int index : indices) {
            if (interval[0] == -1 || index < interval[0]) {
                interval[0] = index;
            }
            if (interval[1] == -1 || index > interval[1]) {
                interval[1] = index;
            }
        }
        return interval;
    }
}
