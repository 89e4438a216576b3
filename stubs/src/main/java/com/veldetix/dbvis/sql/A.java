// Stand-in for the database tool that hosts the Oracle handlers of com.veldetix.dbvis.wrapper (host not served).
package com.veldetix.dbvis.sql;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/** One column's metadata, with the tool's own type name (TIMESTAMPTZ, TIMESTAMPLTZ, INTERVALDS, XMLTYPE...). */
public class A {
  private final String typeName;

  public A(String typeName) {
    this.typeName = typeName;
  }

  /** Maps the driver's column type name to the tool's. */
  public A(ResultSetMetaData metaData, int col) throws SQLException {
    String name = metaData.getColumnTypeName(col).toUpperCase();
    this.typeName = name.equals("TIMESTAMP WITH LOCAL TIME ZONE") ? "TIMESTAMPLTZ"
        : name.equals("TIMESTAMP WITH TIME ZONE") ? "TIMESTAMPTZ"
        : name.startsWith("INTERVAL DAY") ? "INTERVALDS"
        : name.endsWith("XMLTYPE") ? "XMLTYPE" : name;
  }

  public String getTypeName() {
    return typeName;
  }
}
