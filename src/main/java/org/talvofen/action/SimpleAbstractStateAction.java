package org.talvofen.action;

import com.quarorel.action.AbstractStateAction;
import com.quarorel.action.ActionGroup;

import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.talvofen.Registry;
import org.talvofen.SimpleEdit;

/**
 * Abstract Action which uses the ResourceBundle of the class extending this action to look up properties
 * 
 *
 */
public abstract class SimpleAbstractStateAction extends AbstractStateAction {
  
  protected SimpleAbstractStateAction() {
    super();
  }

  protected SimpleAbstractStateAction(String id) {
    super(id);
  }

  protected SimpleAbstractStateAction(String id, ActionGroup group) {
    super(id, group);
  }

  protected SimpleAbstractStateAction(String id, ActionGroup group, boolean initialState) {
    super(id, group, initialState);
  }

  /**
   * Tries the application-wide strings first, then the bundle of the concrete subclass. Returns
   * null when neither has the id, after printing a note.
   */
  protected String getI18NString(String id) {
    String string = SimpleEdit.getString(id);
    // if the string wasn't found look in this class bundle
    if (string == null) {
      ResourceBundle bundle = SimpleEdit.getBundle(this.getClass());
      if (bundle != null) {
        try {
          string = bundle.getString(id);
        } catch (Throwable t) {
          System.out.println("Could not find resource for " + id);
        }
      }
    }
    return string;
  }

  /**
   * Looks up the property with the specified id in the "actions" registry
   * @return the property or null if not found
   */
  protected Object getConfig(String id) {
    return Registry.getInstance("actions").get(id);
  }

  protected Icon getIcon(String icon) {
    // The path is resolved through SimpleEdit, and a new icon is built on every call.
    return new ImageIcon(SimpleEdit.getResource(icon));
  }

}
