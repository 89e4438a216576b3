package ro.dalvetec.xml.generator;

/**
 * The generation of sample files failed.
 */
public class B extends Exception {
  private static final long serialVersionUID = 1L;

  public B(String message, Throwable cause) {
    super(message, cause);
  }
}
