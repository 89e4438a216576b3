// Stand-in for the database tool that hosts the Oracle handlers of com.veldetix.dbvis.wrapper (host not served).
package com.veldetix.dbvis.R;

/** A column value to store, held in its text form (see com.veldetix.dbvis.sql.G). */
public class A {
  private final String name;
  private final String type;
  private final boolean needsInsert;
  private final String value;

  /**
   * @param needsInsert true when the column must first be set to an empty LOB.
   */
  public A(String name, String type, boolean needsInsert, String value) {
    this.name = name;
    this.type = type;
    this.needsInsert = needsInsert;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public String getType() {
    return type;
  }

  public boolean isBlob() {
    return "BLOB".equalsIgnoreCase(type);
  }

  public boolean needsInsert() {
    return needsInsert;
  }

  public Object ħ() {
    return value;
  }

  public String toString() {
    return name + " (" + type + ")";
  }
}
