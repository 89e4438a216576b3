/*
 * Builds a labelled form from a chain of add, label and separator calls, lays it out, and writes
 * the entered values into a Velocity context when the dialog's OK is clicked. Each call appends a
 * row (Value) to one list. The OkHandler created in the constructor shares that list, so rows
 * added after construction are still read. layout turns the rows into a FormLayout, and Type
 * supplies each component and converts values to and from it.
 */
package org.talvofen.util.form;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.apache.velocity.VelocityContext;

public class Builder
{
    /**
     * Rows in insertion order; separators have a null id, component and type.
     */
    private List<Value> components = new ArrayList<Value>();


    public static Builder init(VelocityContext ctx, TemplateDialog dialog)
    {
        return new Builder(ctx, dialog);
    }

    public Builder(VelocityContext ctx, TemplateDialog dialog)
    {
        // The handler keeps this same list, not a copy, so it sees every later add.
        dialog.setOkHandler(new OkHandler(ctx, components));
    }

    public Builder add(String id, Type type)
    {
        components.add(new Value(id, type.createComponent(), type));
        return this;
    }

    /**
     * A single argument of static type Object picks this overload and reaches setValues as a
     * one-element array; two or more arguments go to the varargs form.
     */
    public Builder add(String id, Type type, Object value)
    {
        JComponent c = type.createComponent();
        type.setValues(c, value);
        components.add(new Value(id, c, type));
        return this;
    }

    public Builder add(String id, Type type, Object... values)
    {
        JComponent c = type.createComponent();
        // For example, add("x", Type.TEXT, "a", "b") throws, since only CHOICE accepts several
        // values.
        if (values.length > 1 && !type.isAcceptsMultipleValues())
            throw new IllegalArgumentException("Component does accept only one value.");
        type.setValues(c, values);
        components.add(new Value(id, c, type));
        return this;
    }

    public JComponent get(String id)
    {
        return getValue(id).component;
    }

    private Value getValue(String id)
    {
        // separators have no id
        for (Value value : components)
            if (value.id != null && value.id.equals(id))
                return value;
        return null;
    }

    public Builder label(String label)
    {
        // Labels the most recently added row, which may be a separator.
        if (components.size() == 0)
            throw new IllegalStateException("Should not call 'label' before a component has been added!");
        components.get(components.size() - 1).label = label;
        return this;
    }

    public Builder label(String id, String label)
    {
        Value value = getValue(id);
        if (value != null)
            value.label = label;
        else
            Logger.getLogger("org.talvofen.util.form.Builder").warning("No such id: " + id);
        return this;
    }

    public Builder separator()
    {
        components.add(new Value(null, null, null));
        return this;
    }

    public Builder separator(String title)
    {
        Value value = new Value(null, null, null);
        value.label = title;
        components.add(value);
        return this;
    }

    public void layout(JPanel panel)
    {
        // Columns are a right-aligned label, a 3dlu gap, then the component at its preferred
        // width.
        FormLayout layout = new FormLayout("right:pref, 3dlu, fill:pref");
        DefaultFormBuilder builder = new DefaultFormBuilder(layout, panel);
        builder.setDefaultDialogBorder();
        for (Value row : components)
            if (row.component == null)
            {
                if (row.label == null)
                    builder.appendSeparator();
                else
                    builder.appendSeparator(row.label);
            }
            else
            {
                // A row without a label shows its id as the label text.
                builder.append((row.label == null ? row.id : row.label), row.component);
                builder.nextLine();
            }
    }

    private static class Value
    {
        private String id;
        private String label;
        private JComponent component;
        private Type type;

        public Value(String id, JComponent component, Type type)
        {
            this.id = id;
            this.component = component;
            this.type = type;
        }

        public Object getComponentValue()
        {
            return type.getValue(component);
        }
    }

    private static class OkHandler implements ActionListener
    {
        private List<Value> components;
        private VelocityContext ctx;

        public OkHandler(VelocityContext ctx, List<Value> components)
        {
            this.ctx = ctx;
            this.components = components;
        }

        public void actionPerformed(ActionEvent e)
        {
            // Separators are skipped; each component's value is stored under its id, so a later
            // row with a repeated id overwrites an earlier one.
            for (Value value : components)
                if (value.component != null)
                    ctx.put(value.id, value.getComponentValue());
        }
    }
}
