package org.talvofen.action;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.CommandMenuBar;
import com.jidesoft.swing.JideMenu;
import com.quarorel.action.ActionContainer;
import com.quarorel.swing.ComponentProvider;
import com.quarorel.swing.ListModelBinder;

import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

import org.talvofen.Registry;
import org.talvofen.SimpleEdit;

/**
 * Provides some functionality to create Menus, MenuBars out of an instance of ActionContainer.
 * 
 * 
 */
public class SimpleActionContainer extends ActionContainer {

  public SimpleActionContainer() {
    super();
  }

  public SimpleActionContainer(String id) {
    super(id);
  }

  /**
   * Strips a trailing ".name", so "file.name" looks up "file". It then tries the application
   * strings and the class bundle, returning null if neither has the id.
   */
  protected String getI18NString(String id) {
    if (id.endsWith(".name")) {
      id = id.substring(0, id.length() - 5);
    }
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

  /**
   * If the special value <code>__TOOLBAR_ICON__</code> is set in the Actionmap, that icon will be used
   * otherwise the "SmallIcon" is returned
   */
  public Object getValue(String key) {
    // Falls back to the small icon when no toolbar icon was set; the result is null only if
    // neither exists.
    if (SystemAction.TOOLBAR_ICON.equals(key)) { // => use the special icon "__TOOLBAR_ICON__"
      Object value = super.getValue(key);
      if (value == null) {
        return getValue("SmallIcon");
      }
    }
    return super.getValue(key);
  }

  public JMenu createMenu() {
    return createMenu(SimpleActionMenuProvider.getInstance());
  }

  public JMenuBar createMenuBar() {
    return createMenuBar(SimpleActionMenuProvider.getInstance());
  }

  public JPopupMenu createPopupMenu() {
    return createPopupMenu(SimpleActionMenuProvider.getInstance());
  }

  public JMenuBar createMenuBar(ComponentProvider prov) {
    // Uses a CommandMenuBar; its entries stay bound to this container's list.
    JMenuBar mb = new CommandMenuBar();
    ListModelBinder.install(mb, this, prov);
    return mb;
  }

  public CommandBar createCommandBar() {
    return createCommandBar(SimpleActionButtonProvider.getInstance());
  }

  public CommandBar createCommandBar(ComponentProvider prov) {
    // The bar is named after the container's __ID__ value.
    CommandBar mb = new CommandBar((String) getValue("__ID__"));
    ListModelBinder.install(mb, this, prov);
    return mb;
  }

  public JMenu createMenu(ComponentProvider prov) {
    // The menu takes its name and icon from this container as an action.
    JMenu menu = new JideMenu(this);
    ListModelBinder.install(menu, this, prov);
    return menu;
  }

}
