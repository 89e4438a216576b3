/*
 * Holds validation results whose overall validity comes from the parent list and whose failing
 * components are merged from each invalid element.
 */
package com.quarorel.validation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComponent;

/**
 * This class is a list of {@link SwingValidationResult}s. {@link #isValid()} returning true only if every element
 * returns a true result.
 */
public class SwingValidationResultList extends ValidationResultList implements SwingValidationResult {


    public SwingValidationResultList() {
        super();
    }

    public SwingValidationResultList(Collection collection) {
        super(collection);
    }

    /**
     * Gathers, in list order, the components of each invalid element, so duplicates stay and valid
     * elements add nothing; an empty list gives an empty array. Every element must be a
     * SwingValidationResult or the cast throws ClassCastException.
     */
    public JComponent[] getInvalidComponents() {
        Iterator iterator = iterator();
        ArrayList list = new ArrayList();
        while (iterator.hasNext()) {
            SwingValidationResult result = (SwingValidationResult) iterator.next();
            if (!result.isValid()) {
                list.addAll(Arrays.asList(result.getInvalidComponents()));
            }
        }
        // Copies element by element because toArray without an argument returns Object[].
        Object[] objects = list.toArray();
        JComponent[] components = new JComponent[objects.length];
        for (int i=0; i < objects.length; i++) {
            components[i] = (JComponent) objects[i];
        }
        return components;
    }
}
