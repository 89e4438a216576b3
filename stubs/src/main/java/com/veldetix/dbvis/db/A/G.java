// Stand-in for the database tool that hosts the Oracle handlers of com.veldetix.dbvis.wrapper (host not served).
package com.veldetix.dbvis.db.A;

import java.sql.Connection;

/** The database dialect of one connection. */
public class G {
  private final Connection connection;

  public G(Connection connection) {
    this.connection = connection;
  }

  public Connection getConnection() {
    return connection;
  }
}
