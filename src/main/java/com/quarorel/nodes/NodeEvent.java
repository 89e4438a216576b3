/*
 * Carries the node whose children changed, together with parallel arrays of the affected indices
 * and leaves; both arrays are null for a structure change.
 */
package com.quarorel.nodes;

import java.util.EventObject;

public class NodeEvent extends EventObject {
    private int[] indices;
    private Leaf[] leafs;

    public NodeEvent(Node source, int[] indices, Leaf[] leafs) {
        super(source);
        this.indices = indices;
        this.leafs = leafs;
    }

    public Node getSourceNode() {
        return (Node) getSource();
    }

    /**
     * Returns the array passed to the constructor, not a copy.
     */
    public int[] getIndices() {
        return indices;
    }

    public Leaf[] getLeafs() {
        return leafs;
    }

}
