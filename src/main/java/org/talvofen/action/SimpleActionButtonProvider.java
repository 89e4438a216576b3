/*
 * Turns the items of an action list into toolbar components, and is handed to ListModelBinder to
 * fill bars and popup menus. Containers become split buttons whose popup menu is bound to the
 * container itself, separators and null become toolbar separators, state actions become radio or
 * toggle buttons, plain actions become buttons, and components pass through unchanged. When a
 * context is set, getAction wraps each action in a context-sensitive wrapper and popups use a
 * context-sensitive menu provider. Item listeners and SelectedPropertyChangeListener keep a state
 * action and its button selected together in both directions.
 */
package org.talvofen.action;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSplitButton;
import com.jidesoft.swing.JideToggleButton;
import com.quarorel.action.ActionContainer;
import com.quarorel.action.ContextAwareAction;
import com.quarorel.action.ContextSensitiveAction;
import com.quarorel.action.ContextSensitiveMenuProvider;
import com.quarorel.action.ContextSensitiveStateAction;
import com.quarorel.action.SeparatorAction;
import com.quarorel.action.StateAction;
import com.quarorel.swing.ComponentProvider;
import com.quarorel.swing.ListModelBinder;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JToolBar;
import javax.swing.ListModel;

/**
 * Creates buttons for Toolbars, CommandBars, etc. out of Actions
 * 
 *
 */
public class SimpleActionButtonProvider implements ComponentProvider {
  
  private static ComponentProvider INSTANCE; // singleton for convenience
  private Object context;
  
  public JComponent createComponent(Object obj) {
    // Containers are checked first because they are also treated as actions below, and the
    // state-action check must precede the plain-action check for the same reason.
    if (obj instanceof ActionContainer) {
      JideSplitButton button = null;
      if (obj instanceof DefaultActionProvider) {
        button = new JideSplitButton(getAction(((DefaultActionProvider)obj).getDefaultAction()));
      }
      else {
        // Without a default action the split button gets no action, so clicking its main part runs
        // nothing.
        button = new JideSplitButton();
      }
      if (obj instanceof ContextAwareAction) {
        ((ContextAwareAction) obj).addContext(this.context, button);
      }
      // Moving the action's name into the tooltip and clearing the text leaves an icon-only
      // button.
      button.setToolTipText(button.getText());
      button.setText("");
      button.setIcon((Icon) ((Action) obj).getValue(SystemAction.TOOLBAR_ICON));
      ListModelBinder.install(button.getPopupMenu(), (ListModel) obj,
                              context == null ? SimpleActionMenuProvider.getInstance() : new ContextSensitiveMenuProvider(context));
      return button;
    }
    else if (obj instanceof SeparatorAction || obj == null) {
      return new JToolBar.Separator();
    }
    else if (obj instanceof StateAction) {
      StateAction stateAction = (StateAction) obj;
      if (stateAction.getGroup() != null) {
        JRadioButton item = new JRadioButton(getAction(stateAction));
        if (obj instanceof ContextAwareAction) {
      	  ((ContextAwareAction) obj).addContext(this.context, item);
      	}
      	// Selection is copied before the item listener is added, so this initial sync does not
      	// call back into the action.
      	item.setSelected(stateAction.isSelected());
      	item.addItemListener(stateAction);
        stateAction.addPropertyChangeListener(new SelectedPropertyChangeListener(item));
        return item;
      }
      else {
      	// Actions without a group get a toggle button; those with a group get a radio button that
      	// keeps its text label.
      	JideToggleButton item = new JideToggleButton(getAction(stateAction));
      	if (obj instanceof ContextAwareAction) {
      	  ((ContextAwareAction) obj).addContext(this.context, item);
      	}
      	item.setSelected(stateAction.isSelected());
      	item.setToolTipText(item.getText());
      	item.setText("");
      	item.setIcon((Icon) ((Action) obj).getValue(SystemAction.TOOLBAR_ICON));
      	item.addItemListener(stateAction);
        stateAction.addPropertyChangeListener(new SelectedPropertyChangeListener(item));
      	return item;
      }
    }
    else if (obj instanceof Action) {
      JideButton button = new JideButton(getAction((Action)obj));
      if (obj instanceof ContextAwareAction) {
      	((ContextAwareAction) obj).addContext(this.context, button);
      }
      button.setToolTipText(button.getText());
      button.setText("");
      button.setIcon((Icon) ((Action) obj).getValue(SystemAction.TOOLBAR_ICON));
      return button;
    }
    else if (obj instanceof JComponent) {
      return (JComponent) obj;
    }
    else {
      return null;
    }
  }
  
  protected Action getAction(Action act) {
    // With no context the original action is shared as is; otherwise each created component gets
    // its own wrapper bound to the context.
    if (context == null) {
      return act;
    }
    if (act instanceof StateAction) {
      return new ContextSensitiveStateAction((StateAction) act, context);
    }
    return new ContextSensitiveAction(act, context);
  }

  public static ComponentProvider getInstance() {
    // The shared instance is created lazily and has no context.
    if (INSTANCE == null) {
      INSTANCE = new SimpleActionButtonProvider();
    }
    return INSTANCE;
  }
  
  public SimpleActionButtonProvider() {
    super();
    this.context = null;
  }
  
  public SimpleActionButtonProvider(Object context) {
    super();
    this.context = context;
  }
  
}
