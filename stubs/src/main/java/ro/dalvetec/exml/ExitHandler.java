// Stand-in for the XML editor application that hosts the XML generator, SVN, MarkLogic and sample parts (host not served).
package ro.dalvetec.exml;

/** Exit hook handed to a main frame. */
public interface ExitHandler {
}
