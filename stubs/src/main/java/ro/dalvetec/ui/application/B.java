// Stand-in for the XML editor application that hosts 017_dalvetec, 018_marklogic and 019_sample (host not served).
package ro.dalvetec.ui.application;

/** Processes the application's accelerators; the stand-in has none. */
public class B {
}
