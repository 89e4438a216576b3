package org.talvofen.action;

import com.jidesoft.shortcut.KeyboardShortcut;
import com.jidesoft.shortcut.Shortcut;
import com.quarorel.action.AbstractSystemAction;
import com.quarorel.action.ActionContainer;
import com.quarorel.action.ActionManager;

import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

import org.talvofen.MainFrame;
import org.talvofen.Registry;
import org.talvofen.SimpleEdit;

/**
 * The extension to the quarorel systemaction system by loading the resources and attaching the
 * actions correctly
 * 
 *
 */
public abstract class SystemAction extends AbstractSystemAction {
  public static final String TOOLBAR_ICON = "__TOOLBAR_ICON__";

  /**
   * Unchecked cast: the manager's entry for the class is assumed to be of that type.
   */
  public static <T extends ActionContainer> T getActionContainer(Class<T> clazz) {
    return (T) ActionManager.getDefaultInstance().get(clazz);
  }

  public SystemAction() {
    super();
  }

  public SystemAction(String id) {
    // With a null or empty id nothing is set up: no name, mnemonic, accelerator or shortcuts.
    if (id != null && !"".equals(id)) {
      // set the SimpleEditRelated Value key
      putValue("__ID__", id);

      String i18NString = getI18NString(id);
      if (i18NString != null) {
        // The localized string supplies the name, mnemonic and keystroke; a space mnemonic means
        // none was given.
        MnemonicString string = getMnemonicString(i18NString);
        putValue("Name", string.getName());
        if (string.getMnemonic() != ' ') {
          putValue("MnemonicKey", new Integer(string.getMnemonic()));
        }
        if (string.getKeyStroke() != null) {
          // superPutValue stores the keystroke without passing it to addKeyBinding.
          superPutValue("AcceleratorKey", string.getKeyStroke());
        }
      }
      // Keyboard shortcuts from the active schema replace the keystroke taken from the string.
      Shortcut[] shortcuts = SimpleEdit.getSchemaManager().getActiveShortcutSchema().getShortcuts(id); 
      MainFrame mainFrame = SimpleEdit.getMainFrame();
      if (shortcuts != null && shortcuts.length > 0) {
        // loop backwards in order to set also the default accelerator
        for (int i = shortcuts.length - 1; i >= 0; i--) {
          Shortcut shortcut = shortcuts[ i];
          // Shortcuts that are not keyboard shortcuts are skipped.
          if ((Object)shortcut instanceof KeyboardShortcut) {
            KeyboardShortcut ks = (KeyboardShortcut)(Object)shortcut;
            putValue("AcceleratorKey", ks.getKeyStrokes()[0]);
            // The main frame must already exist when a keyboard shortcut is configured.
            mainFrame.addShortcut(ks, this);
          }
        }
      }
    }
  }

  /**
   * If the special value <code>__TOOLBAR_ICON__</code> is set in the Actionmap, that icon will be used
   * otherwise the "SmallIcon" is returned
   */
  public Object getValue(String key) {
    if (TOOLBAR_ICON.equals(key)) { // => use the special icon "__TOOLBAR_ICON__"
      Object value = super.getValue(key);
      if (value == null) {
        return getValue("SmallIcon");
      }
    }
    return super.getValue(key);
  }

  public void putValue(String key, Object newValue) {
    super.putValue(key, newValue);
    // Every accelerator set through putValue is also handed to addKeyBinding.
    if ("AcceleratorKey".equals(key)) {
      addKeyBinding((KeyStroke) newValue);
    }
  }

  /**
   * @deprecated this method does nothing
   */
  @Deprecated
  protected void addKeyBinding(KeyStroke keystroke) {
  }

  public void superPutValue(String key, Object newValue) {
    super.putValue(key, newValue);
  }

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
   * 
   * @return the property or null if not found
   */
  protected Object getConfig(String id) {
    return Registry.getInstance("actions").get(id);
  }

  protected Icon getIcon(String icon) {
    return new ImageIcon(SimpleEdit.getResource(icon));
  }

}
