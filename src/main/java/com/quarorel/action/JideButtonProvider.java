package com.quarorel.action;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSplitButton;
import com.jidesoft.swing.JideToggleButton;
import com.quarorel.swing.ComponentProvider;
import com.quarorel.swing.ListModelBinder;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.ListModel;

/**
 * A button provider that creates Jide buttons.
 */
public class JideButtonProvider extends ActionButtonProvider {

    /**
     * Created on the first getInstance call, without locking.
     */
    private static ComponentProvider INSTANCE;

    public AbstractButton createToggleButton(StateAction action) {
        return new JideToggleButton(action);
    }

    public AbstractButton createButton(Action action) {
        return new JideButton(action);
    }

    /**
     * Creates a split button.
     * <p>
     * The model itself is the primary action; its entries fill the popup menu.
     *
     * @param model
     * @return The created split button.
     */
    protected JideSplitButton createSplitButton(Object model) {
        // The model must implement both Action and ListModel, or one of the casts throws.
        JideSplitButton splitButton = new JideSplitButton((Action) model);
        // Popup entries use the plain ActionMenuProvider, not Jide menu items.
        ListModelBinder.install(splitButton.getPopupMenu(), (ListModel) model, ActionMenuProvider.getInstance());
        return splitButton;
    }

    public JComponent createComponent(Object model) {
        // Lists become split buttons; every other model goes to the superclass.
        if (model instanceof ListModel) {
            return createSplitButton(model);
        } else {
            return super.createComponent(model);
        }
    }

    /**
     * Protected so that callers go through getInstance while subclasses can still extend it.
     */
    protected JideButtonProvider() {
    }

    public static ComponentProvider getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new JideButtonProvider();
        }
        return INSTANCE;
    }
}
