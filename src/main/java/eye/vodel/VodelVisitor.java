package eye.vodel;

/** Walks a vodel tree: beginVisit returns true to go into the children, endVisit follows them. */
public abstract class VodelVisitor<T> {
    public boolean beginVisit(T vodel) {
        return true;
    }

    public void endVisit(T vodel) {
    }
}
