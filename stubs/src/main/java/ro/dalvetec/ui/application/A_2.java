// Stand-in for the XML editor application that hosts the XML generator, SVN, MarkLogic and sample parts (host not served).
package ro.dalvetec.ui.application;

/** A named background task; start() runs its body য়() on a new thread. */
public abstract class A_2 extends Thread {
  protected A_2(String name) {
    super(name);
  }

  protected abstract void য়();

  public void run() {
    য়();
  }
}
