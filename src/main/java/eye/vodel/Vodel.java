package eye.vodel;

import eye.vodel.event.VodelRefreshEvent;
import eye.vodel.page.Env;
import eye.vodel.service.RenderingService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A view-model node: a name registered with the page's Env, a parent, children, and a life that
 * ends with kill. Views render vodels and listen to their refresh events.
 */
public abstract class Vodel implements Iterable<Vodel> {
    private String name;
    private Vodel parent;
    private final Children<Vodel> children = new Children<>(this);
    private final List<VodelRefreshEvent.VodelRefreshHandler> handlers = new ArrayList<>();
    public boolean killed;
    private boolean normalized;
    private boolean rendered;
    private boolean everRendered;

    public String getName() {
        return name;
    }

    /**
     * Frees the old name in Env and registers the new one; null only frees.
     */
    public void setName(String name) {
        if (this.name != null && Env.get(this.name) == this) {
            Env.get().unregister(this.name);
        }
        this.name = name;
        if (name != null) {
            Env.register(this);
        }
    }

    /** Sets the name without touching Env, for copies that are not live yet. */
    public void setNameQuietly(String name) {
        this.name = name;
    }

    public String getLabel() {
        return name;
    }

    public boolean isDescendantOf(Vodel ancestor) {
        for (Vodel v = parent; v != null; v = v.parent) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    public boolean isDead() {
        return killed;
    }

    public boolean isLive() {
        return !killed;
    }

    public void checkDead() {
        assert !killed : this + " is dead";
    }

    /**
     * Kills this vodel and its descendants and frees their names; removeFromParent also detaches
     * it from its parent.
     */
    public void kill(boolean removeFromParent) {
        for (Vodel child : children.copyList()) {
            child.kill(false);
        }
        if (name != null && Env.get(name) == this) {
            Env.get().unregister(name);
        }
        killed = true;
        rendered = false;
        if (removeFromParent) {
            removeFromParent();
        }
    }

    public Vodel getParent() {
        return parent;
    }

    public Children getChildren() {
        return children;
    }

    public int getChildCount() {
        return children.size();
    }

    public Vodel getChild(int index) {
        return children.get(index);
    }

    public void add(Vodel child) {
        add(children.size(), child);
    }

    /** Adds the child at the index; an index out of the list appends it. */
    public void add(int index, Vodel child) {
        assert isAllowed(child) : child + " is not allowed in " + this;
        if (child.parent != null) {
            child.removeFromParent();
        }
        if (index < 0 || index > children.list.size()) {
            index = children.list.size();
        }
        children.list.add(index, child);
        child.parent = this;
    }

    public Vodel remove(int index) {
        Vodel child = children.list.remove(index);
        child.parent = null;
        return child;
    }

    public void removeFromParent() {
        if (parent != null) {
            parent.children.list.remove(this);
            parent = null;
        }
    }

    protected boolean isAllowed(Vodel child) {
        return true;
    }

    public void populate(String toParse) {
    }

    /** An error message, or null when valid. */
    public String validate() {
        return null;
    }

    public boolean isRendered() {
        return rendered;
    }

    public boolean isNeverRendered() {
        return !everRendered;
    }

    /** Set by the renderer when a view shows this vodel. */
    public void setRendered(boolean rendered) {
        this.rendered = rendered;
        everRendered |= rendered;
    }

    /** Tells the views of this vodel that propName changed. */
    public void refresh(String propName) {
        VodelRefreshEvent event = new VodelRefreshEvent(this, propName, null);
        RenderingService service = RenderingService.get();
        if (service != null) {
            service.refresh(event);
        } else {
            event.run();
        }
    }

    public void addVodelRefreshHandler(VodelRefreshEvent.VodelRefreshHandler handler) {
        handlers.add(handler);
    }

    public List<VodelRefreshEvent.VodelRefreshHandler> getRefreshHandlers() {
        return handlers;
    }

    @SuppressWarnings("unchecked")
    public <T> Iterable<T> castChildren() {
        return (Iterable<T>) (Iterable<?>) children;
    }

    public boolean isNormalized() {
        return normalized;
    }

    public void normalize() {
        normalized = true;
    }

    public String toPrettyString() {
        return toHandle();
    }

    public String toHandle() {
        return getClass().getSimpleName() + (name == null ? "" : ":" + name);
    }

    @Override
    public Iterator<Vodel> iterator() {
        return children.iterator();
    }

    @Override
    public String toString() {
        return toHandle();
    }

    /**
     * The children of a vodel. visit and dump walk the owner and all its descendants, depth first.
     */
    public static class Children<T> implements Iterable<T> {
        final List<Vodel> list = new ArrayList<>();
        private final Vodel owner;

        Children(Vodel owner) {
            this.owner = owner;
        }

        @SuppressWarnings("unchecked")
        public T get(int index) {
            return (T) list.get(index);
        }

        public int size() {
            return list.size();
        }

        public int indexOf(Object child) {
            return list.indexOf(child);
        }

        @SuppressWarnings("unchecked")
        public ArrayList<T> copyList() {
            return new ArrayList<>((List<T>) (List<?>) list);
        }

        /** Detaches all children; kill also kills them. */
        public void removeAll(boolean kill) {
            for (Vodel v : new ArrayList<>(list)) {
                if (kill) {
                    v.kill(true);
                } else {
                    v.removeFromParent();
                }
            }
        }

        public Vodel getPreviousSibling(Vodel child) {
            int i = list.indexOf(child);
            return i > 0 ? list.get(i - 1) : null;
        }

        @SuppressWarnings("unchecked")
        public void visit(VodelVisitor visitor) {
            walk(owner, visitor);
        }

        @SuppressWarnings("unchecked")
        private static void walk(Vodel v, VodelVisitor visitor) {
            if (visitor.beginVisit(v)) {
                for (Vodel child : new ArrayList<>(v.children.list)) {
                    walk(child, visitor);
                }
            }
            visitor.endVisit(v);
        }

        /** Adds the owner and all its descendants. */
        @SuppressWarnings("unchecked")
        public void dump(List l) {
            dump(l, Vodel.class);
        }

        /** Adds the owner and the descendants that are instances of type. */
        @SuppressWarnings("unchecked")
        public void dump(List l, Class type) {
            visit(new VodelVisitor<Vodel>() {
                @Override
                public boolean beginVisit(Vodel v) {
                    if (type.isInstance(v)) {
                        l.add(v);
                    }
                    return true;
                }
            });
        }

        @SuppressWarnings("unchecked")
        @Override
        public Iterator<T> iterator() {
            return (Iterator<T>) new ArrayList<>(list).iterator();
        }
    }
}
