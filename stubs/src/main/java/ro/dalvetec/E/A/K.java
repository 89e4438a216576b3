// Stand-in for the XML editor application that hosts the MarkLogic session (host not served).
package ro.dalvetec.E.A;

/** An item of a query result: a sequence (its value a K[]) or a text item (its value a DOM text node). */
public class K {
  public static final int SEQUENCE = 3;
  public static final int TEXT = 4;

  /** The type of an item. */
  public static class Type {
    private final int code;

    Type(int code) {
      this.code = code;
    }

    /** @return The type code. */
    public int A() {
      return code;
    }
  }

  private final Type type;
  private final Object value;

  public K(int type, Object value) {
    this.type = new Type(type);
    this.value = value;
  }

  /** @return The type. */
  public Type A() {
    return type;
  }

  /** @return The value. */
  public Object E() {
    return value;
  }
}
