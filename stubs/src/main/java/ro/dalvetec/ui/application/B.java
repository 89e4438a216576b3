// Stand-in for the XML editor application that hosts the XML generator, SVN, MarkLogic and sample parts (host not served).
package ro.dalvetec.ui.application;

/** Processes the application's accelerators; the stand-in has none. */
public class B {
}
