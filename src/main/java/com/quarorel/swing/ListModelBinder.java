package com.quarorel.swing;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Fills a container with one component per entry of a list model and keeps it in step with the
 * model: entries inserted, removed or changed later are inserted, removed or rebuilt in the
 * container. A menu is filled through its popup menu.
 */
public class ListModelBinder implements ListDataListener {
    private final Container target;
    private final ListModel model;
    private final ComponentProvider provider;
    /** Index of the first bound component; components the target held before stay in front. */
    private final int offset;
    /** The entries shown, in model order, and their components (null when none was made). */
    private final List<Object> entries = new ArrayList<Object>();
    private final List<Component> components = new ArrayList<Component>();

    protected ListModelBinder(JComponent target, ListModel model, ComponentProvider provider) {
        this.target = target instanceof JMenu ? ((JMenu) target).getPopupMenu() : target;
        this.model = model;
        this.provider = provider;
        this.offset = this.target.getComponentCount();
        synchronize();
        model.addListDataListener(this);
    }

    /**
     * Fills the target from the model and keeps it in step.
     *
     * @return the binder, listening to the model
     */
    public static ListModelBinder install(JComponent target, ListModel model, ComponentProvider provider) {
        return new ListModelBinder(target, model, provider);
    }

    public void intervalAdded(ListDataEvent e) {
        changed();
    }

    public void intervalRemoved(ListDataEvent e) {
        changed();
    }

    public void contentsChanged(ListDataEvent e) {
        // a changed entry gets a new component
        for (int i = Math.max(0, e.getIndex0()); i <= e.getIndex1() && i < entries.size(); i++) {
            entries.set(i, null);
        }
        changed();
    }

    private void changed() {
        if (SwingUtilities.isEventDispatchThread()) {
            synchronize();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    synchronize();
                }
            });
        }
    }

    /**
     * Brings the target in line with the model, keeping the components of entries still present.
     */
    private void synchronize() {
        List<Object> newEntries = new ArrayList<Object>();
        List<Component> newComponents = new ArrayList<Component>();
        for (int i = 0; i < model.getSize(); i++) {
            Object entry = model.getElementAt(i);
            int old = -1;
            for (int j = 0; j < entries.size(); j++) {
                if (entries.get(j) == entry && entry != null) {
                    old = j;
                    break;
                }
            }
            Component component;
            if (old >= 0) {
                component = components.get(old);
                entries.set(old, null);
            } else {
                component = provider.createComponent(entry);
            }
            newEntries.add(entry);
            newComponents.add(component);
        }
        for (Component component : components) {
            if (component != null && !newComponents.contains(component) && component.getParent() == target) {
                target.remove(component);
            }
        }
        int position = offset;
        for (Component component : newComponents) {
            if (component == null) {
                continue;
            }
            if (position >= target.getComponentCount() || target.getComponent(position) != component) {
                if (component.getParent() == target) {
                    target.remove(component);
                }
                target.add(component, Math.min(position, target.getComponentCount()));
            }
            position++;
        }
        entries.clear();
        entries.addAll(newEntries);
        components.clear();
        components.addAll(newComponents);
        target.validate();
        target.repaint();
    }
}
