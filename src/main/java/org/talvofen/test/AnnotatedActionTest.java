/*
 * Declares two annotated handler methods on an ActionObject subclass, then looks up one action by
 * its id and fires it, which prints a line to standard output.
 */
package org.talvofen.test;

import java.awt.event.ActionEvent;

import org.talvofen.util.ActionMethod;
import org.talvofen.util.ActionObject;

public class AnnotatedActionTest extends ActionObject {
  @ActionMethod(id = "doSomething", label = "Test@control K")
  public void doSomething() {
    System.out.println("Test!");
  }
  
  @ActionMethod(event = true, id = "doSomethingWithEvent")
  public void doSomething(ActionEvent e) {
  	System.out.println("ActionEvent e = " + e);
  }
  
  public static void main(String args[]) {
    AnnotatedActionTest test = new AnnotatedActionTest();
    // A null event is passed; the handler registered under this id takes no event parameter.
    test.getAction("doSomething").actionPerformed(null);
  }
}
