// Example of the database tool's part (stand-in host, not served): loads the Oracle handlers of com.veldetix.dbvis.wrapper
// by class name, as the tool does for an Oracle connection, and calls them on one row.
package com.veldetix.dbvis.example;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.veldetix.dbvis.R.A;
import com.veldetix.dbvis.db.A.G;
import com.veldetix.dbvis.db.LobHandler;
import com.veldetix.dbvis.db.ResultSetHandler;

public class OracleHandlerExample {
  /**
   * Usage: OracleHandlerExample URL USER PASSWORD TABLE LOB_COLUMN BLOB|CLOB WHERE VALUE [VALUE_COLUMN]
   * (a BLOB value is written as 0x followed by hex digits). Writes VALUE into LOB_COLUMN of the row picked
   * by WHERE, then prints VALUE_COLUMN of that row as the value handler reads it.
   */
  public static void main(String[] args) throws Exception {
    try (Connection connection = DriverManager.getConnection(args[0], args[1], args[2])) {
      connection.setAutoCommit(false);
      G dialect = new G(connection);
      LobHandler lobHandler = (LobHandler) Class.forName("com.veldetix.dbvis.wrapper.OracleLobHandler")
          .getDeclaredConstructor().newInstance();
      int rows = lobHandler.updateLOB(dialect, new A(args[4], args[5], true, args[7]), args[3], args[6]);
      connection.commit();
      System.out.println("LOB rows updated: " + rows);
      if (args.length > 8) {
        ResultSetHandler valueHandler = (ResultSetHandler) Class.forName(
            "com.veldetix.dbvis.wrapper.OracleResultSetHandler").getDeclaredConstructor().newInstance();
        try (PreparedStatement statement = connection.prepareStatement(
                "select \"" + args[8] + "\" from " + args[3] + " where " + args[6]);
            ResultSet rset = statement.executeQuery()) {
          while (rset.next()) {
            Object value = valueHandler.getValue(dialect, rset,
                new com.veldetix.dbvis.sql.A(rset.getMetaData(), 1), 1);
            System.out.println(args[8] + " = " + (value != null ? value : rset.getObject(1)));
          }
        }
      }
    }
  }
}
