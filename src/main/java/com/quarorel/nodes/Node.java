/*
 * A Leaf that owns an ordered list of children addressed by index and reports additions, removals
 * and structure changes to NodeListeners.
 */
package com.quarorel.nodes;

public interface Node extends Leaf {
    public int indexOf(Leaf child);

    public int getChildCount();

    public Leaf getChild(int index);

    public void add(Leaf leaf);

    public void add(Leaf leaf, int index);

    public void remove(Leaf leaf);

    public void remove(int index);

    public void addNodeListener(NodeListener listener);

    public void removeNodeListener(NodeListener listener);
}
