package ro.dalvetec.xml.generator;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

import ro.dalvetec.exml.ExitHandler;
import ro.dalvetec.exml.i;
import ro.dalvetec.ui.application.ApplicationMainFrameDescriptor;

/**
 * Main frame for the XML sample files generator.
 */

public class XMLGeneratorGuiFrame extends ro.dalvetec.ui.application.K {

  //The console logger.
  private static Logger LOGGER = Logger.getLogger(
          XMLGeneratorGuiFrame.class);
    
  /**
   * Resource bundle
   */
  protected static ResourceBundle resourceBundle = i.B();
  
  /**
   * Edit panel
   */
  private R generatorPanel = null;

  /**
   * About handler
   */
  private ro.dalvetec.exml.A.E aboutHandler;
  
   
  /**
   * 
   * @param descriptor Descriptor.
   * @param exitHandler Exit handler
   * @param owner This object knows about installed components.
   * @param acceleratorsProcessor Processes accelerators.
   * @param useLookAndFeel <code>true</code> if LAF options are used.
   * @param overrideControl Passed on to the superclass.
   */
  public XMLGeneratorGuiFrame(
      ApplicationMainFrameDescriptor descriptor,
      ExitHandler exitHandler,
      ro.dalvetec.exml.__ owner,
      ro.dalvetec.ui.application.B acceleratorsProcessor,
      boolean useLookAndFeel,
      boolean overrideControl){
    // The superclass constructor must run first, before the title and close operation are set.
    super(descriptor, exitHandler, owner, acceleratorsProcessor, useLookAndFeel, overrideControl);
        
    setTitle(resourceBundle.getString("Generate_sample_xml_files"));
    // Closing the window ends the whole JVM, not just this frame.
    setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    
    //Create the about action handler
    aboutHandler = new ro.dalvetec.exml.A.E(
        ծ, this);
    
    generatorPanel = new R(true);
          
    //Now add the generator panel and the buttons panel
    JPanel contentPane = new JPanel(new BorderLayout());
    contentPane.add(generatorPanel, BorderLayout.CENTER);
    
    JPanel buttonsPanel = new JPanel(new GridBagLayout());

    contentPane.add(buttonsPanel, BorderLayout.SOUTH);

    //Do the setup
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    // The Generate button goes in column 0, anchored west. A weightx of 1.0 on both columns splits
    // the spare width between them.
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.fill = GridBagConstraints.NONE;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);

    // When this holds, the bottom inset is 15 instead of 5. Both buttons share the same insets
    // object.
    if (ro.dalvetec.util.I.A()) {
      gridBagConstraints.insets.bottom = 15;
    }

    buttonsPanel.add(
        new JButton(new AbstractAction(resourceBundle.getString("Generate")) {
          public void actionPerformed(ActionEvent e) {
            doGenerate();
          }}), 
        gridBagConstraints);

    // The constraints are reused for the second button. GridBagLayout keeps its own copy on add,
    // so the change to column 1 anchored east affects only Close.
    gridBagConstraints.gridx ++;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    buttonsPanel.add(
        new JButton(new AbstractAction(resourceBundle.getString("Close")) {
          public void actionPerformed(ActionEvent e) {
            try {
              // If this call fails, the trace is printed and the frame still hides and exits with
              // status 114.
              ro.dalvetec.exml.O.__.G().D();
            } catch (IOException e1) {
              e1.printStackTrace();
            }
            setVisible(false);
            System.exit(114);
          }}), 
        gridBagConstraints);
    
    getContentPane().add(contentPane);
  }
  
  /**
   * @see ro.dalvetec.ui.application.K#getGeneratorInterface()
   */
  public C getGeneratorInterface() {
    return generatorPanel;
  }
  
  /**
   * @see ro.dalvetec.ui.application.K#getHelpPageID()
   */
  public String getHelpPageID() {
    return "xml-schema-instance-generator";
  }
  
  /**
   * XML Samples generator action performed.
   */
  public void doGenerate() {
    if (!generatorPanel.P()) {
        return;
    }
    ro.dalvetec.ui.application.A_2 generator = new ro.dalvetec.ui.application.A_2("XML Samples Generator") {
      protected void য়() {
        try {
          //Set the generation options.
          ro.dalvetec.I.I xmlStreamWriterOptions = ro.dalvetec.I.I.ਊ();
          
          int level = getGeneratorInterface().D();
          

          // Level 1 is passed on as -2, and every other level is passed unchanged. For example, 3
          // stays 3.
          xmlStreamWriterOptions.ï(
              (level == 1) ? 
                  -2 : level);
          
          //From the GUI generator interface create the URL generator interface.
          L urlInterface = new L (
              getGeneratorInterface(),
              new D(),
              null,
              new ro.dalvetec.I.W(
                  xmlStreamWriterOptions, 
                  resourceBundle.getString("Generate_sample_xml_files"), 
                  resourceBundle.getString("Generate_sample_xml_files")));
          
          urlInterface.C();
          // Only reached when generation returns normally. An exception of type B ends the task
          // without this message.
          ro.dalvetec.ui.application.H.A("Generation process finished !");
        } catch (B e) {
        }
      }
    };
    generator.start();
  }

  /**
   * Updates the generator panel before the frame is shown.
   */
  public void setVisible(boolean vn){
    if(vn) {
      // The panel is refreshed each time the frame is shown, never when it is hidden.
      generatorPanel.Q();
    }
    super.setVisible(vn);
  }

  public void handleAbout() {
    // The action receives a null event.
    aboutHandler.B().actionPerformed(null);
  }

  /**
   * @see ro.dalvetec.exml.ApplicationOpenHandler#handleOpen(java.net.URL)
   */
  public void handleOpen(URL file) {
    try {
      // An IOException is logged, not rethrown. Here open always returns null.
      open(file);
    } catch (IOException e) {
      LOGGER.error(e, e);
    }
  }

  public void handlePrefs() {}

  /* (non-Javadoc)
   * @see ro.dalvetec.exml.ApplicationOpenHandler#open(java.net.URL)
   */
  public Object open(URL file) throws IOException {
    return null;
  }

  /**
   * Method used to quit the application.
   */
  public void handleQuit() {
    setVisible(false);
    // A normal quit exits with status 0, while the Close button uses 114.
    System.exit(0);
  }
}
