package eye.vodel.term;

/** A tab of the strategy: it holds the variables of the tab. */
public class RootTermVodel extends TermVodel {

    @Override
    public boolean isVarRoot() {
        return true;
    }

    /** A root holds variables and is not one. */
    @Override
    public boolean isLocal() {
        return true;
    }
}
