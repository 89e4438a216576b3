/*
 * Supplies the fixed settings of the XML instance generator's main window: its name, icon path,
 * default size, options and executable names, and the frame class XMLGeneratorGuiFrame. Each
 * method returns a constant with no shared state, so call order does not matter.
 */
package ro.dalvetec.xml.generator;

import java.awt.Dimension;

import ro.dalvetec.ui.application.ApplicationMainFrameDescriptor;

/**
 * XML generator application descriptor class.
 */
public class XMLGeneratorMainFrameDescriptor implements ApplicationMainFrameDescriptor {
  /**
   * Get application name.
   */
  public String getApplicationName() {
    return "XML Instance Generator";
  }
  
  /**
   * @see ro.dalvetec.ui.application.ApplicationMainFrameDescriptor#isSingleton()
   */
  public boolean isSingleton() {
    return false;
  }

  /**
   * @see ro.dalvetec.ui.application.ApplicationMainFrameDescriptor#getSingletonPortArray()
   */
  public int[] getSingletonPortArray() {
    // Callers get null rather than an empty array, which fits the false singleton flag above.
    return null;
  }

  /**
   * @see ro.dalvetec.ui.application.ApplicationMainFrameDescriptor#getSplashImageResource()
   */
  public String getSplashImageResource() {
    // Null means this window has no splash image, unlike the SVN descriptor.
    return null;
  }
  
  /**
   * @see ro.dalvetec.ui.application.ApplicationMainFrameDescriptor#getAMFClassName()
   */
  public String getAMFClassName() {
    // This string must match the package and name of XMLGeneratorGuiFrame, because the compiler
    // does not check it.
    return "ro.dalvetec.xml.generator.XMLGeneratorGuiFrame";
  }
  
  /**
   * @see ro.dalvetec.ui.application.ApplicationMainFrameDescriptor#getIconResource()
   */
  public String getIconResource() {
    return "/images/XMLGenerator32.gif";
  }

  /**
   * @see ro.dalvetec.ui.application.ApplicationMainFrameDescriptor#getDefaultWindowSize()
   */
  public Dimension getDefaultWindowSize() {
    // Each call builds a new Dimension of 600 by 500, so changes a caller makes to it stay local.
    return new Dimension(600, 500);
  }

  /**
   * @see ro.dalvetec.ui.application.ApplicationMainFrameDescriptor#getOptionsName()
   */
  public String getOptionsName() {
    return "Sa";
  }

  /**
   * @see ro.dalvetec.ui.application.ApplicationMainFrameDescriptor#getExecutableName()
   */
  public String getExecutableName() {
    return "xmlGenerator";
  }
  
  /**
   * @see ro.dalvetec.ui.application.ApplicationMainFrameDescriptor#printCommandLineHelp(java.lang.String)
   */
  public void printCommandLineHelp(String indentation) {
  }

  /**
   * @see ro.dalvetec.ui.application.ApplicationMainFrameDescriptor#useOptionsLookAndFeel()
   */
  public boolean useOptionsLookAndFeel() {
    return true;
  }
}
