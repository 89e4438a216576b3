/*
 * Supplies the fixed settings of the SVN client's main window through the
 * ApplicationMainFrameDescriptor interface: a display name, icon and splash image paths, a default
 * window size, an options name, an executable name and the frame class to use. Each method returns
 * a constant and keeps no state, so the methods can be called in any order and any number of
 * times.
 */
package ro.dalvetec.svn;

import java.awt.Dimension;

import ro.dalvetec.ui.application.ApplicationMainFrameDescriptor;

/**
 * SVN Application descriptor.
 */
public class SVNFrameDescriptor implements
        ApplicationMainFrameDescriptor {
  /**
   * @see ro.dalvetec.ui.application.ApplicationMainFrameDescriptor#getApplicationName()
   */
  public String getApplicationName() {
    return "<oXygen/> SVN Client";
  }
  
  /**
   * @see ro.dalvetec.ui.application.ApplicationMainFrameDescriptor#isSingleton()
   */
  public boolean isSingleton() {
    // Not a singleton, which fits the null port array returned below.
    return false;
  }

  /**
   * @see ro.dalvetec.ui.application.ApplicationMainFrameDescriptor#getSingletonPortArray()
   */
  public int[] getSingletonPortArray() {
    // Callers get null here, not an empty array.
    return null;
  }

  /**
   * @see ro.dalvetec.ui.application.ApplicationMainFrameDescriptor#getSplashImageResource()
   */
  public String getSplashImageResource() {
    // Unlike the XML generator descriptor, this one names a splash image.
    return "/images/SplashScreenSVNClient.gif";
  }
  
  /**
   * @see ro.dalvetec.ui.application.ApplicationMainFrameDescriptor#getAMFClassName()
   */
  public String getAMFClassName() {
    // The frame class is given only as a string, so the compiler does not check that it matches a
    // real class after a rename or move.
    return "ro.dalvetec.svn.SVNMainFrame";
  }
  
  /**
   * @see ro.dalvetec.ui.application.ApplicationMainFrameDescriptor#getIconResource()
   */
  public String getIconResource() {
    return "/images/SVNClient32.gif";
  }

  /**
   * @see ro.dalvetec.ui.application.ApplicationMainFrameDescriptor#getDefaultWindowSize()
   */
  public Dimension getDefaultWindowSize() {
    // A new Dimension is built on each call, so a caller that resizes the returned object does not
    // change later results.
    return new Dimension(750, 600);
  }

  /**
   * @see ro.dalvetec.ui.application.ApplicationMainFrameDescriptor#getOptionsName()
   */
  public String getOptionsName() {
    return "Svn";
  }

  /**
   * @see ro.dalvetec.ui.application.ApplicationMainFrameDescriptor#getExecutableName()
   */
  public String getExecutableName() {
    return "svnClient";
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
