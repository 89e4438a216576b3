// Stand-in for the XML editor application that hosts the XML generator, SVN, MarkLogic and sample parts (host not served).
package ro.dalvetec.exml;

/** The owner of the main frames, which knows about the installed components; the stand-in has none. */
public class __ {
}
