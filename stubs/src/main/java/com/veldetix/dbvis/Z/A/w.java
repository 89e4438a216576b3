// Stand-in for the database tool that hosts the Oracle handlers of com.veldetix.dbvis.wrapper (host not served).
package com.veldetix.dbvis.Z.A;

/** Hook called after each time-zone conversion; the stand-in has nothing to reset. */
public class w {
  public static void Į() {
  }
}
