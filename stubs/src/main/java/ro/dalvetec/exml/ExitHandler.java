// Stand-in for the XML editor application that hosts 017_dalvetec, 018_marklogic and 019_sample (host not served).
package ro.dalvetec.exml;

/** Exit hook handed to a main frame. */
public interface ExitHandler {
}
