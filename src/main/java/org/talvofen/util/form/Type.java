/*
 * Lists the kinds of form field Builder can create, each constant pairing a Swing component with
 * how to write values into it and read one back. Only CHOICE accepts several values; the others
 * use just the first element of the values array. Checkbox and radio values come back as Boolean,
 * text as String, and a choice as the selected item.
 */
package org.talvofen.util.form;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public enum Type
{
    TEXT(false)
    {
        @Override
        public JComponent createComponent()
        {
            return new JTextField(15);
        }

        // Shows the first value's toString; Builder rejects a second value for this type.
        @Override
        public void setValues(JComponent c, Object... values)
        {
            ((JTextField) c).setText(values[0].toString());
        }

        @Override
        public Object getValue(JComponent c)
        {
            return ((JTextField) c).getText();
        }
    },
    CHOICE(true)
    {
        @Override
        public JComponent createComponent()
        {
            return new JComboBox();
        }

        @SuppressWarnings("unchecked")
        @Override
        public void setValues(JComponent c, Object... values)
        {
            // A model that is a DefaultListModel is refilled in place; any other is replaced by a
            // DefaultComboBoxModel over the values, which selects the first value when there is
            // one.
            if (((JComboBox) c).getModel() instanceof DefaultListModel)
            {
                DefaultListModel model = (DefaultListModel) ((JComboBox) c).getModel();
                model.clear();
                for (Object value : values)
                    model.addElement(value);
            }
            else
                ((JComboBox) c).setModel(new DefaultComboBoxModel(values));
        }

        @Override
        public Object getValue(JComponent c)
        {
            return ((JComboBox) c).getSelectedItem();
        }
    },
    CHECKBOX(false)
    {
        @Override
        public JComponent createComponent()
        {
            return new JCheckBox();
        }

        @Override
        public void setValues(JComponent c, Object... values)
        {
            // Boolean values are used as they are; anything else goes through parseBoolean on its
            // text, so "TRUE" selects and "yes" or "1" clears.
            if (values[0] instanceof Boolean)
                ((JCheckBox) c).setSelected((Boolean) values[0]);
            else
                ((JCheckBox) c).setSelected(Boolean.parseBoolean(values[0].toString()));
        }

        @Override
        public Object getValue(JComponent c)
        {
            return ((JCheckBox) c).isSelected();
        }
    },
    RADIOBUTTON(false)
    {
        @Override
        public JComponent createComponent()
        {
            return new JRadioButton();
        }

        @Override
        public void setValues(JComponent c, Object... values)
        {
            // Same conversion as CHECKBOX: a Boolean is used directly, other values are parsed
            // case-insensitively from their text.
            if (values[0] instanceof Boolean)
                ((JRadioButton) c).setSelected((Boolean) values[0]);
            else
                ((JRadioButton) c).setSelected(Boolean.parseBoolean(values[0].toString()));
        }

        @Override
        public Object getValue(JComponent c)
        {
            return ((JRadioButton) c).isSelected();
        }
    };

    /**
     * Read by Builder to reject several values for a single-value type.
     */
    private boolean acceptsMultipleValues;

    Type(boolean acceptsMultipleValues)
    {
        this.acceptsMultipleValues = acceptsMultipleValues;
    }

    public boolean isAcceptsMultipleValues()
    {
        return acceptsMultipleValues;
    }

    public abstract JComponent createComponent();

    public abstract void setValues(JComponent c, Object... values);

    public abstract Object getValue(JComponent c);
}
