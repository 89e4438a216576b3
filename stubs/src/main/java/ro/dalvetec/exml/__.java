// Stand-in for the XML editor application that hosts 017_dalvetec, 018_marklogic and 019_sample (host not served).
package ro.dalvetec.exml;

/** The owner of the main frames, which knows about the installed components; the stand-in has none. */
public class __ {
}
